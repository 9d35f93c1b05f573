package com.android.sns.sdk;

import com.android.sns.sdk.constant.GlobalConstants;

/**
 * Maps a remote plugin's name to the local plugin that it drives.
 */
public final class PluginRegistry {

    private PluginRegistry() {
    }

    /**
     * Only the ad plugin has a local plugin; any other name gives null.
     */
    public static LifecycleListener getPlugin(String name) {
        if (GlobalConstants.ADVERT_PLUGIN_REMOTE.equals(name)) {
            return AdvertController.getInstance();
        }
        return null;
    }
}
