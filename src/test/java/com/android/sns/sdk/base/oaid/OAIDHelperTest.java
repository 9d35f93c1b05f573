/*
 * Tests OAIDHelper. initOAID must pass the device's Android ID to the callback, report it as
 * SDK_GET_OAID and expose version 125. The IIdentifier listener's three failure callbacks must
 * each pass "" to the callback and report a distinct failure message.
 */
package com.android.sns.sdk.base.oaid;

import static org.junit.Assert.*;

import android.content.Context;
import android.provider.Settings;

import com.android.sns.sdk.testing.ReportSink;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OAIDHelperTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Pending worker reports from earlier tests are drained before the events are cleared, so
        // only this test's reports are checked.
        ReportSink.flushWorker();
        ReportSink.reset();
    }

    @Test
    public void initOaidHandsDeviceIdToCallbackAndReportsIt() throws Exception {
        // A known Android ID lets the test match the exact value sent to the callback and the
        // report.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d3v1ce");
        OAIDHelper.initOAID(app, got::add);
        assertEquals(Arrays.asList("d3v1ce"), got);
        assertTrue(ReportSink.received("SDK_GET_OAID=d3v1ce"));
        assertEquals(125, OAIDHelper.getOaidVersion());
    }

    @Test
    public void noSupportOrNoSupplierHandsEmptyAndReportsFailure() throws Exception {
        // Covers unsupported, supported without a supplier, and onSupport with null; each must
        // call the callback exactly once, with "".
        OAIDHelper.IIdentifier listener = new OAIDHelper.IIdentifier(app, got::add);
        listener.OnSupport(false, null);
        listener.OnSupport(true, null);
        listener.onSupport(null);
        assertEquals(Arrays.asList("", "", ""), got);
        assertTrue(ReportSink.received("SDK_GET_OAID=未获取oaid false false"));
        assertTrue(ReportSink.received("SDK_GET_OAID=未获取oaid true false"));
        assertTrue(ReportSink.received("SDK_GET_OAID=未获取oaid isCertInitfalse = false"));
    }
}
