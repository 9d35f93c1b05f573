/*
 * Reward-video variant of MultiSourceAd. After the base destroy hook it shows a toast, it can be
 * forced into native mode by the asset property rvp, and it sets the interval to zero for every
 * advert ID but one. Exposure reporting depends on the channel: a non-native normal channel gets
 * the stage report, and otherwise a custom event keyed by advert ID and foreground activity class
 * is sent.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.widget.Toast;

import com.android.sns.sdk.ab.entry.AdvertEntry;
import com.android.sns.sdk.ab.entry.ConfigEntry;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.msg.MessageTranslator;
import com.android.sns.sdk.base.net.ProgressReport;
import com.android.sns.sdk.plugs.ad.ErrorCode;

public class RewardVideoAdapter extends MultiSourceAd {

    public RewardVideoAdapter(Context context, AdvertEntry advert, ConfigEntry config) {
        super(context, advert, config);
    }

    @Override
    public void onDestroyHook() {
        super.onDestroyHook();
        // Runs after the base hook, as a short toast on the UI thread of currentActivity; nothing
        // is shown when that activity is null.
        showNoVideoToast();
    }

    private void showNoVideoToast() {
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(currentActivity, "没有可播放的视频广告, 请稍后再试.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    @Override
    public int adjustInterval(int channelType) {
        // Example: channelType 3 returns 3 for this one ID and 0 for every other ID.
        if (advert.getID().equalsIgnoreCase(MessageTranslator.DefiniteMsg.SEC_50_REWARD_VIDEO.getMessageID())) {
            return channelType;
        }
        return 0;
    }

    @Override
    public boolean isNativeChannel() {
        AssetProperties assets = AssetProperties.getDefault();
        // Only the exact string true turns this on; a null AssetProperties or any other value
        // defers to the base.
        if (assets != null && ("true".equals(assets.getValue("rvp")))) {
            return true;
        }
        return super.isNativeChannel();
    }

    @Override
    public void notifyChannelClick() {
        super.notifyChannelClick();
    }

    @Override
    public boolean isAdLoaded() {
        return true;
    }

    @Override
    public void reportExposure() {
        super.reportExposure();
        // A null normal channel also takes the else branch.
        if (normalChannel != null && !(normalChannel instanceof NativeAdMarker)) {
            reportAdStage5();
        } else {
            if (advert != null) {
                if (ContextManager.getInstance().getActiveActivity() != null) {
                    String sPoint = advert.getID();
                    String sActivityName = "game";
                    ComponentName cn = ContextManager.getInstance().getActiveActivity().getComponentName();
                    if (cn != null) {
                        sActivityName = cn.getClassName();
                    }
                    // The event name is the advert ID and the activity class joined by an
                    // underscore, with game used when there is no component name. Nothing is sent
                    // when there is no active activity or advert.
                    ProgressReport.reportCustomEventNewPoint(context, String.format("%s_%s",sPoint,sActivityName));
                }
            }
        }
    }

    @Override
    public void reportShowStage() {
        super.reportShowStage();
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
    }

    @Override
    public void notifyFailed(ErrorCode error) {
        super.notifyFailed(error);
    }

}
