/*
 * Forwards the charge and power readings of each battery broadcast to the SDK's custom-event
 * reporting as one event. Nothing is kept between broadcasts.
 */
package com.android.sns.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.android.sns.sdk.base.net.ProgressReport;

/**
 * Reports each battery broadcast it gets as "SDK_BATTERY" = "<level>/<scale>|<status>|<plugged>".
 */
public class BatteryInfoBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as -1. With level 80, scale 100, status 2 and plugged 1 the value
        // is "80/100|2|1"; with no extras at all it is "-1/-1|-1|-1".
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        ProgressReport.reportCustomEvent(context, "SDK_BATTERY", level + "/" + scale + "|" + status + "|" + plugged);
    }
}
