/*
 * MultiSourceAd variant built from an advert and a config entry. Its isAlwaysReady always returns
 * false.
 */
package com.android.sns.sdk;

import android.content.Context;

import com.android.sns.sdk.ab.entry.AdvertEntry;
import com.android.sns.sdk.ab.entry.ConfigEntry;

/**
 * @ClassName: PlainAdvert
 * @Description: 普通广告
 */
public class PlainAdvert extends MultiSourceAd {


    public PlainAdvert(Context context, AdvertEntry advertEntry, ConfigEntry configEntry) {
        super(context, advertEntry,configEntry);
    }

    @Override
    public boolean isAlwaysReady() {
        return false;
    }
}
