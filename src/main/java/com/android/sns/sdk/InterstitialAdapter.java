/*
 * Interstitial variant of MultiSourceAd that adds interstitial rules on top of the base. After the
 * native check it resumes channels that are not cached-type. It tells AdvertListener listeners
 * about an exposure before the base report runs, and it always reports itself as loaded. One
 * advert ID gets a forced request interval, and channels of use form 104 or 108 count as current
 * only when the config is not UBA.
 */
package com.android.sns.sdk;

import android.content.Context;

import com.android.sns.sdk.ab.entry.AdvertEntry;
import com.android.sns.sdk.ab.entry.ConfigEntry;
import com.android.sns.sdk.base.msg.MessageTranslator;

public class InterstitialAdapter extends MultiSourceAd {


    public InterstitialAdapter(Context context, AdvertEntry advert, ConfigEntry config) {
        super(context, advert, config);
    }

    @Override
    public void showNativeIfReady() {
        super.showNativeIfReady();
        // Cached-type channels, meaning ViewFactory implementers, are skipped; the others get
        // onResume with the current activity.
        if (normalChannel != null && !normalChannel.isCachedType()) {
            this.normalChannel.onResume(currentActivity);
        }
        if (preloadChannel != null && !preloadChannel.isCachedType()) {
            this.preloadChannel.onResume(currentActivity);
        }
    }

    @Override
    public void reportExposure() {
        for (AdEventListener listener : listeners) {
            if (listener != null && listener instanceof AdvertListener) {
                ((AdvertListener) listener).onEvent(this.advert.getID(), this);
            }
        }
        super.reportExposure();
    }

    @Override
    public boolean isAdLoaded() {
        return true;
    }

    @Override
    public boolean hasRequestInterval() {
        if (this.advert.getID().equals(MessageTranslator.DefiniteMsg.SEC_50_INTERSTITIAL.getMessageID())) {
            return true;
        }
        return super.hasRequestInterval();
    }

    @Override
    public boolean isCurrentChannel(AbstractCustomAdapter channel) {
        if (channel != null && channel.getChannelEntry() != null) {
            int channelUseForm = channel.getChannelEntry().getChannelUseForm();
            // For these two forms the config alone decides, and the base check is bypassed.
            if (104 == channelUseForm || 108 == channelUseForm) {
                return !config.isUBA();
            }
        }
        return super.isCurrentChannel(channel);
    }

    @Override
    public int adjustInterval(int channelType) {
        // Example: channelType 0 with that ID gives 50; any other type or ID falls through to the
        // base.
        if (channelType == 0 && this.advert.getID().equalsIgnoreCase(MessageTranslator.DefiniteMsg.SEC_50_INTERSTITIAL.getMessageID())) {
            return 50;
        }
        return super.adjustInterval(channelType);
    }



}
