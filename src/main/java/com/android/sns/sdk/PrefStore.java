/*
 * Static wrappers over the app's private SharedPreferences. Each call opens the named file, then
 * either reads one key with a default or writes one key through apply, which commits
 * asynchronously. removeKeys and saveDate work only on the fixed "imp" file.
 */
package com.android.sns.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file and key.
 */
public final class PrefStore {

    // the file of the daily keys and the saved date
    private static final String FILE_IMP = "imp";

    private PrefStore() {
    }

    /**
     * MODE_PRIVATE keeps the file to this app. Android returns the same preferences object for the
     * same file name.
     */
    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * False when absent.
     */
    public static boolean getBoolean(Context context, String file, String key) {
        return prefs(context, file).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String file, String key, int defValue) {
        return prefs(context, file).getInt(key, defValue);
    }

    public static void putInt(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String file, String key, long defValue) {
        return prefs(context, file).getLong(key, defValue);
    }

    public static void putLong(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }

    /**
     * Removes the keys from the "imp" file.
     */
    public static void removeKeys(Context context, String... keys) {
        // All removals go through one editor, so they are applied together. With no keys, apply
        // changes nothing.
        SharedPreferences.Editor editor = prefs(context, FILE_IMP).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Saves now (millis) as "imp"/"date"; TimerUtil.isSameDay reads it.
     */
    public static void saveDate(Context context) {
        // This stores wall-clock milliseconds since the epoch and overwrites any earlier date.
        putLong(context, FILE_IMP, "date", System.currentTimeMillis());
    }
}
