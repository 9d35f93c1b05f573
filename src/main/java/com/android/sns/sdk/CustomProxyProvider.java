package com.android.sns.sdk;

/**
 * Supplies the custom channel class and the custom proxy class for each ad type.
 */
public interface CustomProxyProvider {
    /**
     * The channel class is separate from the per-type proxy classes. Each getter below covers
     * exactly one ad type.
     */
    public Class<?> getCustomChannelClass();

    public Class<?> getCustomBannerProxyClass();

    public Class<?> getCustomFloatIconProxyClass();

    public Class<?> getCustomInitProxyClass();

    public Class<?> getCustomNativeProxyClass();

    public Class<?> getCustomInterstitialProxyClass();

    public Class<?> getCustomRewardVideoProxyClass();

    public Class<?> getCustomSplashProxyClass();

    public Class<?> getCustomTemplateNativeProxyClass();

    public Class<?> getCustomVideoInterstitialProxyClass();

}
