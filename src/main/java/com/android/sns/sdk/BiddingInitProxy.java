package com.android.sns.sdk;

import android.content.Context;

/**
 * Initializes a publisher's ad SDK; BiddingAdapterFactory builds it from the publisher's proxy holder.
 */
public interface BiddingInitProxy {
    void init(Context context);
}
