package com.android.sns.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * Pairs keys and values by position; null when the object cannot be built.
     */
    public static JSONObject buildObject(String[] keys, String[] values) {
        if (keys == null || values == null || keys.length != values.length) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keys.length; i++) {
                object.put(keys[i], values[i]);
            }
        } catch (JSONException e) {
            return null;
        }
        return object;
    }
}
