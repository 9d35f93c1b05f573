package com.android.sns.sdk.ab.entry;

/**
 * Where a channel's ad view is placed.
 */
public class ViewLocEntry {
}
