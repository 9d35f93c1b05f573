package com.android.sns.sdk.constant;

/**
 * Class names of the remote plugins, loaded by reflection.
 */
public final class GlobalConstants {
    public static final String ADVERT_PLUGIN_REMOTE = "com.android.sns.sdk.remote.plugs.ad.AdvertRemoteController";
    public static final String LOGIN_PLUGIN_REMOTE = "com.android.sns.sdk.remote.plugs.login.proxy.adapter.CustomLoginProxy";

    private GlobalConstants() {
    }
}
