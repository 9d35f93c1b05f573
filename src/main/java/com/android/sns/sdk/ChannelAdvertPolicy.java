/*
 * Adjusts the MultiSourceAd readiness and preloading rules. Advert ID 103, compared
 * case-insensitively, is never always-ready. Channels whose new ap value is 113 or 104 are always
 * preloadable. showNativeIfReady does nothing, and a request interval always applies. All other
 * cases defer to the superclass.
 */
package com.android.sns.sdk;

import android.content.Context;

import com.android.sns.sdk.ab.entry.AdvertEntry;
import com.android.sns.sdk.ab.entry.ChannelEntry;
import com.android.sns.sdk.ab.entry.ConfigEntry;

public class ChannelAdvertPolicy extends MultiSourceAd {

    public ChannelAdvertPolicy(Context context, AdvertEntry advert, ConfigEntry config) {
        super(context, advert, config);
    }

    @Override
    public boolean isAlwaysReady() {
        if (advert != null && advert.getID().equalsIgnoreCase("103"))
            return false;
        return super.isAlwaysReady();
    }

    @Override
    public boolean isPreloadable(ChannelEntry channel) {
        if (channel != null) {
            int type = channel.getChannelNewAp();
            if (type == 113 || type == 104)
                return true;
        }
        return super.isPreloadable(channel);
    }

    @Override
    public void showNativeIfReady() {
    }

    @Override
    public boolean hasRequestInterval() {
        return true;
    }

}
