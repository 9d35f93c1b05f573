/*
 * Empty interface with no members; it only tags the types that implement it.
 */
package com.android.sns.sdk;

public interface SdkMarker {
}
