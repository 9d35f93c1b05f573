package com.android.sns.sdk.ab.entry;

/**
 * A message entry of the server's answer; it supplies the answer the game gets for its message.
 */
public interface IBaseMessageEntry {
    String callbackInfo();
}
