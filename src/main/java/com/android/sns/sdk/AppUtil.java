package com.android.sns.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's label, package and manifest meta-data.
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * "" when absent. Numeric values (companyID, appID) come back as their text.
     */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return "";
            }
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Whether the companyID meta-data is the given id.
     */
    public static boolean isCompany(Context context, String companyId) {
        return getMetaValue(context, "companyID").equals(companyId);
    }

    /**
     * The package name followed by ".".
     */
    public static String getAppPrefix(Context context) {
        return context.getPackageName() + ".";
    }
}
