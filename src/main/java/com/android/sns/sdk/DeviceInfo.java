package com.android.sns.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.Locale;

/**
 * Device facts for DeviceInfoReporter.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * "1" when USB debugging is on, else "0".
     */
    public static String getUsbState(Context context) {
        int adb = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        return adb == 1 ? "1" : "0";
    }

    /**
     * The active network's type name in lower case ("wifi", "mobile"), "none" without a network,
     * "unknown" when the network has no type name (as under Robolectric).
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return "none";
        }
        String name = info.getTypeName();
        return name == null ? "unknown" : name.toLowerCase(Locale.ROOT);
    }
}
