/*
 * Eager singleton that loads a fixed login proxy class by name and returns the object from that
 * class's static getInstance as an ICustomLoginProxy.
 */
package com.android.sns.sdk;

import com.android.sns.sdk.base.ref.ReflectHelper;
import com.android.sns.sdk.plugs.login.proxy.ICustomLoginProxy;

/**
 * 工厂类
 */
public final class LoginProxyProvider {

    private final String providerName = "ProviderFactory";

    private final String proxyClassName = "com.android.sns.sdk.remote.plugs.login.proxy.adapter.CustomLoginProxy";

    private LoginProxyProvider() {
    }

    public static LoginProxyProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public ICustomLoginProxy createLoginProxy() {
        ICustomLoginProxy loginProxy = null;
        try {
            // If the class is not present, the stack trace is printed and createLoginProxy returns
            // null, so callers must handle a null proxy.
            Class customProxyClass = Class.forName(proxyClassName);
            loginProxy = ReflectHelper.Static.invokeMethodWithReturn(customProxyClass, "getInstance");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return loginProxy;
    }

    public static class InstanceHolder {

        private static volatile LoginProxyProvider instance = new LoginProxyProvider();

        private InstanceHolder() {
        }

        public static LoginProxyProvider getInstance() {
            return instance;
        }
    }
}
