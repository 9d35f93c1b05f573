/*
 * Builds bidding adapters and init proxies for a publisher by reflection. Both paths put the
 * publisher into a fixed holder class name and call that class's static getInstance to get a
 * CustomProxyProvider. They then ask the provider for a class and instantiate it. A null at any
 * step makes the result null. The factory instance is created eagerly in the nested holder.
 */
package com.android.sns.sdk;

import android.app.Activity;

import com.android.sns.sdk.ab.entry.ChannelEntry;
import com.android.sns.sdk.base.ref.ReflectHelper;

/**
 * 工厂类
 */
public class BiddingAdapterFactory {

    private final String factoryName = "BiddingAdapterFactory";

    private final String proxyClassFormat = "com.android.sns.sdk.remote.plugs.bidding.%s.adapter.proxy.CustomProxyClassHolder";

    private BiddingAdapterFactory() {
    }

    public static BiddingAdapterFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {

        private static volatile BiddingAdapterFactory instance = new BiddingAdapterFactory();

        private InstanceHolder() {
        }

        public static BiddingAdapterFactory getInstance() {
            return instance;
        }
    }

    public AbstractCustomAdapter createAdapter(Activity activity, String publisher, int adType, ChannelEntry channelEntry) {

        CustomProxyProvider proxyProvider = null;

        // For publisher "abc", this yields
        // com.android.sns.sdk.remote.plugs.bidding.abc.adapter.proxy.CustomProxyClassHolder.
        String className = String.format(proxyClassFormat, publisher);


        proxyProvider = ReflectHelper.Static.invokeMethodWithReturn(className, "getInstance");

        Class targetAdapterClass = null;
        AbstractCustomAdapter biddingAdapter = null;

        if (proxyProvider != null) {
            try {
                targetAdapterClass = resolveNativeClass(proxyProvider, adType);

                if (targetAdapterClass != null) {

                    Class[] argsClazz = new Class[]{Activity.class, ChannelEntry.class};
                    Object[] args = new Object[]{activity, channelEntry};
                    // argsClazz and args are passed in the same order, so the adapter is built
                    // through a constructor of (Activity, ChannelEntry).
                    biddingAdapter = (AbstractCustomAdapter) ReflectHelper.createInstanceByClass(targetAdapterClass, argsClazz, args);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return biddingAdapter;
    }

    private Class<?> resolveNativeClass(CustomProxyProvider proxyProvider, int adType) {

        Class clazz = null;
        // Only adType 111 maps to a class, the native proxy class; every other value yields null,
        // so createAdapter returns null for it.
        switch (adType) {
            case 111:
                clazz = proxyProvider.getCustomNativeProxyClass();
                break;
        }
        return clazz;
    }

    public BiddingInitProxy createInitProxy(String publisher) {

        BiddingInitProxy target = null;

        String className = String.format(proxyClassFormat, publisher);

        CustomProxyProvider proxyProvider = ReflectHelper.Static.invokeMethodWithReturn(className, "getInstance");

        if (proxyProvider != null) {
            Class<?> initProxyClass = proxyProvider.getCustomInitProxyClass();
            if (initProxyClass != null) {
                // The init proxy is built through its no-argument constructor, with empty type and
                // argument arrays.
                target = (BiddingInitProxy) ReflectHelper.createInstanceByClass(initProxyClass, new Class[]{}, new Object[]{});
            }
        }

        return target;
    }
}
