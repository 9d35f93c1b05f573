package com.android.sns.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads remote plugins by class name and tells its listener which of them are present.
 */
public final class PluginManager {

    private LoadListener listener;

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return InstanceHolder.instance;
    }

    public PluginManager setListener(LoadListener listener) {
        this.listener = listener;
        return this;
    }

    public void load(String... names) {
        List<String> loaded = new ArrayList<>();
        for (String name : names) {
            try {
                Class.forName(name);
                loaded.add(name);
            } catch (ClassNotFoundException e) {
                // An absent plugin is left out of the loaded names.
            }
        }
        if (listener != null) {
            listener.onLoaded(loaded.toArray(new String[0]));
        }
    }

    public interface LoadListener {
        void onLoaded(String... pluginNames);
    }

    private static class InstanceHolder {
        private static final PluginManager instance = new PluginManager();
    }
}
