package com.android.sns.sdk;

import com.android.sns.sdk.plugs.ad.ErrorCode;

/**
 * How a channel adapter hands the outcome of a load to the advert that owns it.
 */
public interface AdAdapterCallback {
    void onLoadSuccess(AbstractCustomAdapter adapter, String channelID, String launcher);

    void onLoadFailed(AbstractCustomAdapter adapter, ErrorCode errorCode, String msg);
}
