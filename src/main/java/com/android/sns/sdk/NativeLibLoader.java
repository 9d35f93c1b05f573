package com.android.sns.sdk;

public final class NativeLibLoader {

    private NativeLibLoader() {
    }

    /**
     * Throws UnsatisfiedLinkError when the library is absent.
     */
    public static void load(String name) {
        System.loadLibrary(name);
    }
}
