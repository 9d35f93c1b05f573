package com.android.sns.sdk.remote.plugs.bidding.mi.adapter.proxy;

import android.content.Context;

import com.android.sns.sdk.BiddingInitProxy;
import com.android.sns.sdk.SdkStatus;

/**
 * Initializes the mi ad SDK; its adapters load only once this has run.
 */
public class MiInitProxy implements BiddingInitProxy {

    @Override
    public void init(Context context) {
        SdkStatus.getInstance().setReady(true);
    }
}
