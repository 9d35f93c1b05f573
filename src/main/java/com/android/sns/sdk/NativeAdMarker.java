package com.android.sns.sdk;

/**
 * Marks a channel adapter that renders a native ad.
 */
public interface NativeAdMarker {
}
