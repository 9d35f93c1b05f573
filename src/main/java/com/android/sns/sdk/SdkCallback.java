package com.android.sns.sdk;

import android.content.Context;

import com.android.sns.sdk.ab.entry.SDKResponseEntry;

/**
 * Extends BaseCallback with failure codes, response entries, context readiness, state flags,
 * success and cancel messages, and MultiSourceAd lookup by key.
 */
public interface SdkCallback extends BaseCallback {

     void onFailed(String code);

     void onResponse(SDKResponseEntry responseEntry);

     void onContextReady(Context context);

     MultiSourceAd getResponseHandler(String key);

     void onStateChanged(String state,boolean value);

     void onSuccess(String msg);

     void onCancel(String msg);
}
