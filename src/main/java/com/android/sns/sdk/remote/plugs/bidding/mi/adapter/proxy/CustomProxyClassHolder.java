/*
 * Tells the bidding factory which classes implement the "mi" publisher's adapters, one getter per
 * ad type. A null return means that type has no adapter. Only the init proxy and the native proxy
 * return a class.
 */
package com.android.sns.sdk.remote.plugs.bidding.mi.adapter.proxy;

import com.android.sns.sdk.CustomProxyProvider;
import com.android.sns.sdk.MiNativeTemplateAdapter;

/**
 * The "mi" publisher's adapter classes. Only the native template and the init proxy exist in this
 * project; the other types have no adapter.
 */
public class CustomProxyClassHolder implements CustomProxyProvider {

    /**
     * Built eagerly, so getInstance never returns null and needs no locking.
     */
    private static final CustomProxyClassHolder instance = new CustomProxyClassHolder();

    private CustomProxyClassHolder() {
    }

    public static CustomProxyClassHolder getInstance() {
        return instance;
    }

    @Override
    public Class<?> getCustomChannelClass() {
        return null;
    }

    @Override
    public Class<?> getCustomBannerProxyClass() {
        return null;
    }

    @Override
    public Class<?> getCustomFloatIconProxyClass() {
        return null;
    }

    @Override
    public Class<?> getCustomInitProxyClass() {
        // The factory's createInitProxy("mi") builds this class; its init marks the SDK ready.
        return MiInitProxy.class;
    }

    @Override
    public Class<?> getCustomNativeProxyClass() {
        // The channel tests get a MiNativeTemplateAdapter from createAdapter with type 111, and
        // null with type 112.
        return MiNativeTemplateAdapter.class;
    }

    @Override
    public Class<?> getCustomInterstitialProxyClass() {
        return null;
    }

    @Override
    public Class<?> getCustomRewardVideoProxyClass() {
        return null;
    }

    @Override
    public Class<?> getCustomSplashProxyClass() {
        return null;
    }

    @Override
    public Class<?> getCustomTemplateNativeProxyClass() {
        return null;
    }

    @Override
    public Class<?> getCustomVideoInterstitialProxyClass() {
        return null;
    }
}
