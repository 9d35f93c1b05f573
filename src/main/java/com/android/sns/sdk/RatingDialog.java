/*
 * Shows a one-time rating prompt. showRatingDialog checks a stored flag and, when it is false,
 * builds a non-cancellable dialog. The confirm button records the flag, notifies the game when
 * Constants.DECOMPOSE is set, and opens the channel store. The cancel button stores nothing, so
 * the prompt can appear again on the next call.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.android.sns.sdk.base.util.ResIdentify;
import com.android.sns.sdk.constant.Constants;
import com.android.sns.sdk.decompose.SNSGameApi;

public class RatingDialog {

    public static void showRatingDialog(final Activity activity) {
        boolean hasRate = PrefStore.getBoolean(activity.getApplicationContext(), "imp", "fscs");

        if (!hasRate) {
            buildRatingDialog(activity, new RatingCallback() {
                @Override
                public void onRate() {
                    super.onRate();
                    // Setting the flag here, and only on confirm, is what stops later calls from
                    // showing the dialog again.
                    PrefStore.putBoolean(activity.getApplicationContext(), "imp", "fscs", true);
                    //通知主游戏5星好评
                    if (Constants.DECOMPOSE)
                        SNSGameApi.notifyGame5StarComment();
                    SNSGameApi.jumpToChannelStore();
                }
            });
        }
    }

    private static void buildRatingDialog(Activity activity, final RatingCallback ratingCallback) {
        final Dialog dialog = new Dialog(activity, ResIdentify.getStyleIdentify(activity.getApplicationContext(), "qc_dialog"));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ResIdentify.getLayoutIdentify(activity.getApplicationContext(), "comment_star_layout"));

        // With cancelling off, the back key and touches outside the dialog do not close it, so
        // only the two buttons dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        Button sureButton = dialog.findViewById(ResIdentify.getIDIdentify(activity.getApplicationContext(), "commet_star_yes"));
        Button cancelButton = dialog.findViewById(ResIdentify.getIDIdentify(activity.getApplicationContext(), "commet_star_cancel"));
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button runs its callback first and then dismisses the dialog.
                ratingCallback.onRate();
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingCallback.onCancel();
                dialog.dismiss();
            }
        });
    }
}
