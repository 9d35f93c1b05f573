/*
 * Static helpers that build and fire activity intents. They launch an activity found by class
 * name, view a URI inside one chosen package for a result, start a given class, and start the
 * proxy activity with a stats bundle. buildStatsBundle and startProxyActivity work as a pair: the
 * first produces the bundle that the second passes as its ext extra.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.sns.sdk.activity.SnsProxyActivity;
import com.android.sns.sdk.base.constants.BaseJniConstants;

public class ActivityLauncher {

    public static final String sidKey = "Sid";
    public static final String cidKey = "Cid";
    public static final String timeKey = "st";

    public final static String whereKey = "where";
    public final static String stateKey = "state";
    public final static String extKey = "ext";

    public static void startUnityActivity(Activity activity) {
        try {
            // The target class is resolved by name at run time; if it is absent, the exception is
            // only printed and nothing starts.
            Intent intent = new Intent(activity, Class.forName(BaseJniConstants.UNITY_ACTIVITY_NAME));
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openUriInApp(Activity activity, String uri, String packageName, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Limiting the intent to packageName means only that app may handle the URI, and the
            // outcome comes back to the activity's onActivityResult under requestCode.
            intent.setPackage(packageName);
            intent.setData(Uri.parse(uri));
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivityOf(Context context, Class cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    public static Bundle buildStatsBundle(String sid, String cid, long st) {
        Bundle fscsExt = new Bundle();
        fscsExt.putString(sidKey, sid);
        fscsExt.putString(cidKey, cid);
        fscsExt.putLong(timeKey, st);
        return fscsExt;
    }

    public static void startProxyActivity(Context context, String where, String from, Bundle fscsExt) {
        Intent intent = new Intent(context, SnsProxyActivity.class);
        // NEW_TASK lets this start from a non-Activity context, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(whereKey, where);
        intent.putExtra(stateKey, from);
        intent.putExtra(extKey, fscsExt);
        context.startActivity(intent);
    }
}
