/*
 * A single null-safe emptiness check; a string of spaces counts as not empty.
 */
package com.android.sns.sdk.base.util;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * False for null and "".
     */
    public static boolean isNotEmptyString(String s) {
        return s != null && !s.isEmpty();
    }
}
