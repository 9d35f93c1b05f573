/*
 * Pairs each reason a channel's ad load failed with a numeric code, 1001 to 1005, and a short
 * message. Adapters hand the constant to their load-failed callbacks, where the channel tests
 * compare it by identity.
 */
package com.android.sns.sdk.plugs.ad;

/**
 * Why a channel could not serve an ad.
 */
public enum ErrorCode {
    CUSTOM_NO_FILL(1001, "no fill"),
    CUSTOM_INIT_ERROR(1002, "sdk not initialized"),
    CUSTOM_INTERNAL_ERROR(1003, "internal error"),
    CUSTOM_ID_NOT_MATCH(1004, "position id does not match"),
    SDK_CHANNEL_ID_EMPTY(1005, "channel position id is empty");

    private final int code;
    private final String msg;

    ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
