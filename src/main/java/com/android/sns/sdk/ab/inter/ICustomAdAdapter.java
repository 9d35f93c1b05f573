package com.android.sns.sdk.ab.inter;

/**
 * A channel adapter that can be told to show its ad.
 */
public interface ICustomAdAdapter {
    void mewTrigger();
}
