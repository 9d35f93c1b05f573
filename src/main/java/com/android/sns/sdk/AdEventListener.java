package com.android.sns.sdk;

import com.android.sns.sdk.plugs.ad.ErrorCode;

/**
 * What an advert tells its subscribers, by advert id.
 */
public interface AdEventListener {
    void onAdExposure(String adId, int exposureStyle);

    void onAdClose(String adId, int exposureStyle);

    void onAdAction(String adId, String exposureKey);

    void onAdClick(String adId);

    void onAdReady(String adId);

    void onAdError(String adId, ErrorCode code);
}
