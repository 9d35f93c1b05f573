/*
 * Reports device details as custom progress events. A pipe-separated hardware and screen summary
 * is sent once per install, guarded by a stored flag. A VM, USB and network summary is sent on
 * every call. Each call also registers a battery-change receiver, so later battery updates flow to
 * that receiver.
 */
package com.android.sns.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;

import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.net.ProgressReport;
import com.android.sns.sdk.receiver.BatteryInfoBroadcastReceiver;

/**
 * 设备信息上报
 */
public class DeviceInfoReporter {


    public void reportDeviceInfo(Context ctx) {
        // The flag in store "imp" under key "rpdev" is written only after a successful report, so
        // a failed attempt is retried on the next call.
        boolean reportDeviceInfo = PrefStore.getBoolean(ctx, "imp", "rpdev");
        if (!reportDeviceInfo) {
            try {
                StringBuilder result = new StringBuilder();
                //尝试获取游戏当前的activity
                Context act = ContextManager.getInstance().getActiveActivity();
                // Prefers the foreground activity for screen measurements and falls back to the
                // given context when none is active.
                if (act == null) {
                    act = ctx;
                }
                int width = ScreenUtil.getScreenWidth(act);
                int height = ScreenUtil.getScreenHeight(act);
                // Produces manufacturer|brand|model|ANDROID_ID|WxH, for example ending in
                // "|1080x2340".
                result.append(Build.MANUFACTURER)
                        .append("|").append(Build.BRAND)
                        .append("|").append(Build.MODEL)
                        .append("|").append(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID))
                        .append("|").append(width + "x" + height);
                String resultString = result.toString();
                ProgressReport.reportCustomEvent(ctx, "SDK_UA", resultString);
                // Runs only if the report call above did not throw, because any exception jumps to
                // the catch block first.
                PrefStore.putBoolean(ctx, "imp", "rpdev", true);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        // Runs outside the one-time guard, so the VM summary is reported on every call.
        reportVmInfo(ctx);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the new receiver gets the current
        // battery state right away. Each call adds a new receiver instance.
        ctx.registerReceiver(
                new BatteryInfoBroadcastReceiver(),
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }


    private static void reportVmInfo(Context ctx) {
        String key = "sdk2_init_vm";
        StringBuilder vmInfo = new StringBuilder();
        // The format is "dev:<deviceId>_usb:<usbState>@<networkType>".
        vmInfo.append("dev:")
                .append(DeviceInfo.getDeviceId(ctx))
                .append("_")
                .append("usb:")
                .append(DeviceInfo.getUsbState(ctx))
                .append("@")
                .append(DeviceInfo.getNetworkType(ctx));
        ProgressReport.reportCustomEvent(ctx, key, vmInfo.toString());
    }
}
