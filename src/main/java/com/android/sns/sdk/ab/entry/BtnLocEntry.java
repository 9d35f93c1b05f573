package com.android.sns.sdk.ab.entry;

/**
 * Where a channel's close button is placed.
 */
public class BtnLocEntry {
}
