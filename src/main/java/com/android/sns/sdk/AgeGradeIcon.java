/*
 * One white-on-green TextView badge reading "<age>+", added to or removed from the activity's
 * content frame on the UI thread. show and hide both check the badge's parent first, so repeated
 * calls never add it twice or remove it when absent. The same view is reused for every show.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.sns.sdk.ab.entry.GameSetEntry;

/**
 * 适龄提示: a small "<age>+" badge in the top left corner of the game.
 */
public class AgeGradeIcon {

    private final TextView badge;

    public AgeGradeIcon(Activity activity, int age) {
        badge = new TextView(activity);
        badge.setText(age + "+");
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.rgb(0, 128, 0));
        badge.setGravity(Gravity.CENTER);
        // The padding is 6 dp on every side, converted to pixels for this activity.
        int padding = ScreenUtil.dpToPx(activity, 6);
        badge.setPadding(padding, padding, padding, padding);
    }

    /**
     * The setting entry may be null; the badge shows either way.
     */
    public void show(final Activity activity, GameSetEntry entry) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A badge that is already attached is left in place, because adding a view that
                // already has a parent throws.
                if (badge.getParent() == null) {
                    ViewGroup content = activity.findViewById(android.R.id.content);
                    content.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
                }
            }
        });
    }

    public void hide(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The badge is removed from whichever parent holds it now.
                if (badge.getParent() != null) {
                    ((ViewGroup) badge.getParent()).removeView(badge);
                }
            }
        });
    }
}
