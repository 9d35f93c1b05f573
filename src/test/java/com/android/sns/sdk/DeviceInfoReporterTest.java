/*
 * Checks the events DeviceInfoReporter sends to the local ReportSink. The device identity event
 * depends on the "rpdev" flag in the "imp" preferences. The environment event is sent on each call
 * and reflects ADB and network state. A battery broadcast after reporting produces a battery
 * event. A second test sends one custom event through ProgressReport and expects its non-ASCII
 * value to arrive unchanged.
 */
package com.android.sns.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.android.sns.sdk.base.net.ProgressReport;
import com.android.sns.sdk.testing.ReportSink;
import com.telsara.boot.FakerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoReporterTest {

    @Before
    public void setUp() throws Exception {
        // Waits for worker tasks left by a previous test before clearing, so their late events
        // cannot land in this test's list.
        ReportSink.flushWorker();
        ReportSink.reset();
    }

    @Test
    public void reportsDeviceOncePerInstallVmEachTimeAndBattery() throws Exception {
        FakerActivity a = Robolectric.buildActivity(FakerActivity.class).setup().get();
        Application app = a.getApplication();
        ContentResolver cr = app.getContentResolver();
        // Starting the activity has already reported the device and set the flag; clearing it lets
        // the next call send SDK_UA again.
        assertTrue(PrefStore.getBoolean(app, "imp", "rpdev"));
        PrefStore.putBoolean(app, "imp", "rpdev", false);
        Settings.Secure.putString(cr, Settings.Secure.ANDROID_ID, "a1b2");
        shadowOf(a.getWindowManager().getDefaultDisplay()).setRealHeight(2340);
        new DeviceInfoReporter().reportDeviceInfo(app);
        // The size is width x real height: 320 from the emulated default display and the 2340 set
        // above, with the Android ID placed before it.
        assertTrue(ReportSink.received("SDK_UA=" + Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.MODEL + "|a1b2|320x2340"));
        // Format is dev:<android id>_usb:<ADB flag>@<network>; with ADB unset and the default
        // network this must read usb:0@unknown.
        assertTrue(ReportSink.received("sdk2_init_vm=dev:a1b2_usb:0@unknown"));
        // reportDeviceInfo must leave a battery receiver registered; idle() delivers the
        // broadcast, and the event is level/scale|status|plugged, here 57/100|2|1.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, 2)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ReportSink.received("SDK_BATTERY=57/100|2|1"));
        Settings.Global.putInt(cr, Settings.Global.ADB_ENABLED, 1);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Clearing before the second call makes the checks below see only its events: usb:1 from
        // the ADB setting, @none from the missing active network, and no SDK_UA because the flag
        // is now set again.
        ReportSink.reset();
        new DeviceInfoReporter().reportDeviceInfo(app);
        assertTrue(ReportSink.received("sdk2_init_vm=dev:a1b2_usb:1@none"));
        for (String e : ReportSink.events()) {
            assertFalse(e, e.startsWith("SDK_UA="));
        }
    }

    @Test
    public void reportReachesLocalServerGzipped() throws Exception {
        // ReportSink decodes gzip when the request says so, so this checks that the UTF-8 value,
        // including the space, survives the upload intact.
        ProgressReport.reportCustomEvent(RuntimeEnvironment.getApplication(), "lvl", "关卡 3");
        assertTrue(ReportSink.received("lvl=关卡 3"));
    }
}
