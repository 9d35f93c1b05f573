/*
 * Static screen helpers: orientation checks, screen size in pixels, dp/px conversions, density
 * queries, immersive full-screen setup and orientation forcing from asset properties. Width and
 * height use the full physical display size when given an Activity. Otherwise they fall back to
 * the resources' display metrics.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public final class ScreenUtil {

    private static final String TAG = "ScreenUtil";

    private ScreenUtil() {
    }

    /**
     * 屏幕的方向
     *
     * @return 竖屏时为 true
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 屏幕的宽高
     */
    private static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Below API 17 only getMetrics exists, and it reports the area usable by the app; from 17
        // on, getRealMetrics reports the whole display, including system bars.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getMetrics(metrics);
        } else {
            //17及其以上
            display.getRealMetrics(metrics);
        }
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getScreenWidth(Context context) {
        // Only an Activity gives access to its window's display; other contexts use resource
        // metrics, which can differ from the real display size.
        if (context != null && context instanceof Activity) {
            int[] screenSize = getScreenSize((Activity) context);
            return screenSize[0];
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        if (context != null && context instanceof Activity) {
            int[] screenSize = getScreenSize((Activity) context);
            return screenSize[1];
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp值转换为px值
     */
    public static int dpToPx(Context context, float dpValue) {
        float density = getDensity(context);
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * density + 0.5f);
    }


    /**
     * 获得屏幕密度
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }


    public static void setFullScreen(Activity activity) {
        // IMMERSIVE_STICKY lets bars revealed by a swipe hide again on their own, without these
        // flags being set again.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |                //layout stable 和layout fullscreen在一起确保状态的变化不会影响内容布局，全屏时内容会扩展到刘海区
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |            //与status bar有关，在对应有status bar的视图中，这两个flag才有用
                        View.SYSTEM_UI_FLAG_FULLSCREEN|                    // status bar is hide
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //全屏显示时，内容是否在刘海区显示，在LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER时可以隔绝刘海区
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            // SHORT_EDGES lets the window extend into the cutout on the short screen edges; the
            // attributes are then set back on the window so the change takes effect.
            layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(layoutParams);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    public static float applyPxDimension(Context context, float sp) {
        // With COMPLEX_UNIT_PX the value comes back unchanged, whatever the density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * 根据手机的分辨率 px(像素) 转成 dp
     */
    public static int pxToDp(Context context, float pxValue) {
        // Rounded the same way as dpToPx: 100px at density 2.75 gives 36.36 + 0.5, which truncates
        // to 36.
        return (int) (pxValue / getDensity(context) + 0.5f);
    }

    public static void fixOrientation(Activity activity) {
        AssetProperties assetProperties = AssetProperties.getDefault();
        if (assetProperties != null) {
            String ori = assetProperties.getValue("ori");
            // The "ori" value is matched case-insensitively; any other value, or a null default
            // AssetProperties, leaves the requested orientation unchanged.
            if ("landscape".equalsIgnoreCase(ori))
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if ("portrait".equalsIgnoreCase(ori))
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static float dipToPx(Context context, float dip) {
        // Unlike dpToPx, this keeps the fraction: 10dp at density 2.75 gives 27.5.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }


    public static float getDensityDpi(Context context) {
        // densityDpi is an int, such as 440, widened to float.
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
