package com.android.sns.sdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the exposure key (AdvertStatusHelper.buildExposureKey).
 */
public final class KeyEncoder {

    private KeyEncoder() {
    }

    /**
     * Base64 of the UTF-8 bytes, on one line.
     */
    public static String encode(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
