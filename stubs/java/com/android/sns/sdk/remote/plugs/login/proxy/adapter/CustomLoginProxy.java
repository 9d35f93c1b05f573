// Stand-in for the SDK's sign-in plugin, which LoginProxyProvider loads by name: does nothing.
package com.android.sns.sdk.remote.plugs.login.proxy.adapter;

import com.android.sns.sdk.plugs.login.proxy.ICustomLoginProxy;

public class CustomLoginProxy implements ICustomLoginProxy {

    private static final CustomLoginProxy INSTANCE = new CustomLoginProxy();

    public static CustomLoginProxy getInstance() {
        return INSTANCE;
    }
}
