package com.android.sns.sdk;

import android.content.Context;

public final class ErrorMessageUtil {

    private ErrorMessageUtil() {
    }

    /**
     * For example "[-300] no ad".
     */
    public static String buildMessage(int code, String msg) {
        return "[" + code + "] " + msg;
    }

    /**
     * The age tip's address, set in assets/cfg; "" when it is not set.
     */
    public static String getAgeUrl(Context context) {
        String url = AssetProperties.getDefault().getValue("age_url");
        return url == null ? "" : url;
    }
}
