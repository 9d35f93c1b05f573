/*
 * Static checks for runtime permissions and for drawing over other apps, choosing the method by
 * API level.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

public final class PermissionChecker {
    public static final int MIN_SDK_OVERLAY_CHECK = 100;

    private PermissionChecker() {
    }

    public static boolean hasPermission(Context context, String permission) {
        // From API 23 permissions are granted at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        // Below API 23 permissions are granted at install, so the package manager's record for
        // this package is enough.
        return checkByPackageManager(context, permission);
    }

    /**
     * 验证权限是否有被拒绝过
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    private static boolean checkByPackageManager(Context context, String permission) {
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Below API 23 this returns true. From API 27 it relies on Settings.canDrawOverlays. On 23 to
     * 26, a false answer from that call is checked again by adding a real overlay view, and any
     * exception counts as no permission.
     */
    public static boolean canDrawOverlay(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return Settings.canDrawOverlays(context);
        }
        if (Settings.canDrawOverlays(context)) {
            return true;
        }
        // 通过尝试添加悬浮窗判断是否有权限
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return false;
            }
            View view = new View(context);
            // The view is 0x0, not focusable and not touchable, so the probe cannot take input. On
            // API 26 and above, app overlays must use TYPE_APPLICATION_OVERLAY.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(0, 0,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
            view.setLayoutParams(layoutParams);
            windowManager.addView(view, layoutParams);
            // The view is removed at once, so a successful probe leaves nothing on screen.
            windowManager.removeView(view);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
