package com.android.sns.sdk;

/**
 * The code hides some of its strings behind decode(). This build does not decode them: decode
 * hands back what it is given, so lookups built from hidden strings (MiPluginInformation's
 * name/secret/version) find nothing.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
