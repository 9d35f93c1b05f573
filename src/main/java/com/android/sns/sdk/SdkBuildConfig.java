/*
 * Compile-time build constants; as static final primitives and strings, they are inlined into
 * callers.
 */
package com.android.sns.sdk;

public final class SdkBuildConfig {

    public static final boolean debug = false;

    public static final String packageName = "com.android.sns.sdk";

    public static final String buildType = "release";
}
