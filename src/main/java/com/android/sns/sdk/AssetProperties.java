/*
 * Reads key/value properties from a classpath resource under "/assets/" named after the instance
 * and caches them in a soft-referenced map, so memory pressure may drop them. When the cache is
 * missing or cleared, getValue reloads it on demand. Instances are shared per name through the
 * ConfigRegistry map. getDefault returns a separate "cfg" instance that is not stored in that map,
 * so getInstance("cfg") creates another one.
 */
package com.android.sns.sdk;

import android.util.ArrayMap;

import com.android.sns.sdk.base.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.Properties;

/**
 * 资源工具类
 */
public final class AssetProperties {
    public static final String MODE_BIDS = "bids";
    public static final String MODE_CFG = "cfg";
    public static final String MODE_CMP = "cmp";
    public static final String MODE_DEBUG = "debug";
    public static final String MODE_DEF = "def";
    public static final String MODE_GEN = "gen";
    public static final String MODE_GENTS = "gents";
    public static final String MODE_OVERSEAS = "overseas";
    public static final String MODE_SG = "sg";
    public static final String MODE_SKIP = "skip";

    private final String tag;

    private final String fileName;

    /**
     * The soft reference lets the map be collected, and getValue then rebuilds it from the file.
     */
    private SoftReference<ArrayMap<String, String>> cache;

    /**
     * A name that StringUtil treats as empty loads nothing. When the old map is still alive, a
     * reload adds keys to it without removing keys that are gone from the file. Text is read with
     * the platform default charset.
     */
    private void loadProperties(String name) {
        if (!StringUtil.isNotEmptyString(name)) {
            return;
        }
        Properties properties = new Properties();
        try (InputStream resourceAsStream = AssetProperties.class.getResourceAsStream("/assets/" + name)) {
            // A missing file loads nothing, so the cache is still made and holds no keys.
            if (resourceAsStream != null) {
                properties.load(new BufferedReader(new InputStreamReader(resourceAsStream)));
            }
            if (this.cache == null || this.cache.get() == null) {
                this.cache = new SoftReference<>(new ArrayMap());
            }
            for (Object obj : properties.keySet()) {
                if (this.cache.get() != null) {
                    this.cache.get().put(obj.toString(), properties.getProperty(obj.toString(), ""));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static AssetProperties getDefault() {
        return ConfigRegistry.getDefaultInstance();
    }

    public void reload() {
        loadProperties(this.fileName);
    }

    private AssetProperties(String fileName) {
        this.tag = "PropertyUtil";
        this.fileName = fileName;
    }

    /**
     * Returns the registered instance for the name, or creates and registers one. The file is not
     * read until the first getValue.
     */
    public static AssetProperties getInstance(String name) {
        if (ConfigRegistry.getInstances() != null && ConfigRegistry.getInstances().get(name) != null) {
            return (AssetProperties) ConfigRegistry.getInstances().get(name);
        }
        AssetProperties assetProperties = new AssetProperties(name);
        ConfigRegistry.getInstances().put(name, assetProperties);
        return assetProperties;
    }

    /**
     * Returns null for a key that is absent from the file.
     */
    public String getValue(String key) {
        if (this.cache == null || this.cache.get() == null) {
            reload();
        }
        ArrayMap<String, String> arrayMap = this.cache.get();
        return arrayMap.get(key);
    }

    public static class ConfigRegistry {
        private static volatile ArrayMap<String, AssetProperties> INSTANCES = new ArrayMap<>();
        private static volatile AssetProperties DEFAULT_INSTANCE = new AssetProperties(AssetProperties.MODE_CFG);

        private ConfigRegistry() {
        }

        public static ArrayMap getInstances() {
            return INSTANCES;
        }

        public static AssetProperties getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }
}
