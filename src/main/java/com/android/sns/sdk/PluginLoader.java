/*
 * Loads the advert and login plugins through the PluginManager singleton, then hooks each loaded
 * plugin found in PluginRegistry into the app. loadRemotePlugins attaches the Application to each
 * plugin. initPluginsWithListener attaches the active activity instead and hands the callback to
 * plugins that accept one. doubleCheckPlugins attaches the game activity to both plugins without
 * loading anything. Names with no registered plugin are skipped.
 */
package com.android.sns.sdk;

import android.app.Activity;

import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.net.ProgressReport;
import com.android.sns.sdk.constant.GlobalConstants;

public class PluginLoader {

    private static final String tag = "PluginRemoteManager";
    public static final String advertPluginRemote = GlobalConstants.ADVERT_PLUGIN_REMOTE;
    public static final String loginPluginRemote = GlobalConstants.LOGIN_PLUGIN_REMOTE;

    public static void loadRemotePlugins() {
        PluginManager.getInstance()
                .setListener(new PluginManager.LoadListener() {
                    @Override
                    public void onLoaded(String... pluginNames) {
                        // Initializes only the names the loader reports back, which may be fewer
                        // than the two requested.
                        initPlugins(pluginNames);
                        // The progress event is sent after initialization has returned.
                        ProgressReport.reportCustomEventNewPoint(ContextManager.getInstance().getApplicationContext(), "加载插件完成...");
                    }
                })
                .load(advertPluginRemote, loginPluginRemote);
    }

    public static void initPlugins(String[] names) {
        initPluginsInternal(names);
    }

    public static void initPluginsWithCallback(final CallbackPlugin.Callback callback, String[] names) {
        initPluginsInActivity(callback, names);
    }

    public static void initPluginsWithListener(final CallbackPlugin.Callback callback) {
        PluginManager.getInstance()
            .setListener(new PluginManager.LoadListener() {
                    @Override
                    public void onLoaded(String... pluginNames) {
                        initPluginsWithCallback(callback, pluginNames);
                        ProgressReport.reportCustomEventNewPoint(ContextManager.getInstance().getApplicationContext(), "加载插件完成...");
                    }
                }).load(advertPluginRemote, loginPluginRemote);
    }

    private static void initPluginsInternal(String... names) {
        // Does nothing for null or empty names. Names that PluginRegistry does not know are
        // skipped silently.
        if (names != null && names.length > 0) {
            for (String key : names) {
                LifecycleListener plugin = PluginRegistry.getPlugin(key);
                if (plugin != null) {
                    plugin.attachApplication(ContextManager.getInstance().getApplication());
                }
            }
        }
    }

    public static void doubleCheckPlugins() {
        // Always covers both plugin names, whether or not a load has finished.
        String[] plugins = {advertPluginRemote,
                loginPluginRemote,};
        for (String key : plugins) {
            LifecycleListener plugin = PluginRegistry.getPlugin(key);
            if (plugin != null) {
                plugin.attachActivity(ContextManager.getInstance().getGameActivity());
            }
        }
    }

    private static void initPluginsInActivity(final CallbackPlugin.Callback callback, String... names) {
        if (names != null && names.length > 0) {
            for (String key : names) {
                LifecycleListener plugin = PluginRegistry.getPlugin(key);
                // The active activity is read for each name. When it is null the plugin gets
                // neither the activity nor the callback.
                Activity act = ContextManager.getInstance().getActiveActivity();
                if (act != null && plugin != null) {
                    plugin.attachActivity(act);
                    // Only plugins implementing CallbackPlugin receive the callback. Others are
                    // just attached to the activity.
                    if (plugin instanceof CallbackPlugin) {
                        ((CallbackPlugin) plugin).setCallback(callback);
                    }
                }
            }
        }
    }

}
