/*
 * Fixed build settings: a release build type, the adapter package name, and debug mode switched
 * off.
 */
package com.android.sns.sdk;

public final class AdapterConfig {

    /** 构建类型 */
    public static final String BUILD_TYPE = "release";

    /** Adapter 包名 */
    public static final String ADAPTER_PACKAGE = "com.example.snsdecomposeadapter";

    /** Debug 模式 */
    public static final boolean DEBUG_ENABLED = false;

}
