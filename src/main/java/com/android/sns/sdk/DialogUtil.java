/*
 * Shows the game's policy dialogs. showPolicy opens a one-button AlertDialog whose title and text
 * are either the privacy policy or the user agreement, with the app label before the text. Builder
 * makes a three-button dialog whose privacy and agreement buttons pass "privacy" or "proto" to a
 * RatingCallback. Both methods use the same two keys, so a callback's result can be passed
 * straight to showPolicy.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogUtil {

    public static final String PRIVACY = "privacy";
    public static final String PROTO = "proto";

    private DialogUtil() {
    }

    /**
     * Shows the privacy policy for "privacy" and the user agreement for anything else.
     */
    public static void showPolicy(final Activity activity, final String type) {
        // Building and showing the dialog on the UI thread lets this be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any type other than exactly "privacy", including null, gives the user agreement.
                boolean privacy = PRIVACY.equals(type);
                String appName = AppUtil.getAppName(activity.getApplicationContext());
                new AlertDialog.Builder(activity)
                        .setTitle(privacy ? "隐私政策" : "用户协议")
                        .setMessage(privacy ? appName + "隐私政策" : appName + "用户协议")
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    public static class Builder {
        /**
         * This field starts with a new RatingCallback, so create works without a setCallback call.
         */
        private RatingCallback callback = new RatingCallback();
        private String title;
        private String message;

        public Builder setCallback(RatingCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The privacy and agreement buttons answer "privacy" and "proto"; the third one only closes.
         */
        public Dialog create(Activity activity) {
            // The close button has a null listener, so it only dismisses the dialog. The dialog is
            // returned without being shown.
            return new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("隐私政策", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onResult(PRIVACY);
                        }
                    })
                    .setNeutralButton("用户协议", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onResult(PROTO);
                        }
                    })
                    .setNegativeButton("关闭", null)
                    .create();
        }
    }
}
