package com.android.sns.sdk;

/**
 * A channel plugin's identity and credentials.
 */
public interface PluginInformation {
    String channel();

    String name();

    String secret();

    String version();
}
