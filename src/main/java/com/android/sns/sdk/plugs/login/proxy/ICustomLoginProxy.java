package com.android.sns.sdk.plugs.login.proxy;

/**
 * The sign-in plugin's proxy, loaded by LoginProxyProvider from the plugin's adapter class.
 */
public interface ICustomLoginProxy {
}
