package com.android.sns.sdk;

/**
 * The exposure events a channel adapter reports only to listeners of this type.
 */
public interface AdExposureListener extends AdClickListener {
    void onAdImpression();

    void onAdShow();

    void onAdProgress(long currentTime);

    void onAdInfo(String msg);

    void onAdDismissed();

    void onAdReward();

    void onAdReady();
}
