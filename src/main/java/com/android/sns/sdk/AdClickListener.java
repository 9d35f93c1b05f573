package com.android.sns.sdk;

import com.android.sns.sdk.plugs.ad.ErrorCode;

/**
 * What a channel adapter reports to every listener.
 */
public interface AdClickListener {
    void onAdClose();

    void onAdClicked();

    void onMuteChanged(boolean mute);

    void onRequestFailed(ErrorCode errorCode, String msg);

    void onRequestDone(String platForm, String placementID);

    void onAdShown();
}
