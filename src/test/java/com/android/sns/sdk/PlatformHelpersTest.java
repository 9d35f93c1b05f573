/*
 * Covers the small platform helpers against Robolectric shadows. ActivityLauncher must start the
 * game, a view intent for a given package, and the proxy activity with its extras. AssetProperties
 * must keep one cached instance per name. ScreenUtil must convert units on an xxhdpi 360x640dp
 * screen and report sizes and orientation. PermissionChecker must follow the shadow grants and
 * overlay flag, and DateUtil must compare dates by calendar day and format them.
 */
package com.android.sns.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.android.sns.sdk.activity.SnsProxyActivity;
import com.telsara.boot.FakerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PlatformHelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static FakerActivity game() {
        return Robolectric.buildActivity(FakerActivity.class).setup().get();
    }

    @Test
    public void launcherStartsGameUriAndProxyActivities() {
        FakerActivity a = game();
        // The game activity must start FakerActivity itself, read back as the next started
        // activity.
        ActivityLauncher.startUnityActivity(a);
        assertEquals(FakerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        String uri = "market://details?id=com.ixsato.mi";
        // openUriInApp must use startActivityForResult with the given request code and an
        // ACTION_VIEW intent limited to the given package.
        ActivityLauncher.openUriInApp(a, uri, "com.xiaomi.market", 7);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(7, r.requestCode);
        assertEquals(Intent.ACTION_VIEW, r.intent.getAction());
        assertEquals("com.xiaomi.market", r.intent.getPackage());
        assertEquals(uri, r.intent.getDataString());
        // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required. where and
        // state become extras, and buildStatsBundle's three values arrive under Sid, Cid and st in
        // the "ext" bundle.
        ActivityLauncher.startProxyActivity(app, "splash", "resume", ActivityLauncher.buildStatsBundle("s1", "c2", 99L));
        Intent p = shadowOf(app).getNextStartedActivity();
        assertEquals(SnsProxyActivity.class.getName(), p.getComponent().getClassName());
        assertTrue((p.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("splash/resume", p.getStringExtra("where") + "/" + p.getStringExtra("state"));
        Bundle ext = p.getBundleExtra("ext");
        assertEquals("s1|c2|99", ext.getString("Sid") + "|" + ext.getString("Cid") + "|" + ext.getLong("st"));
    }

    @Test
    public void assetPropertiesKeepOneInstancePerNameApartFromDefault() {
        // The default instance must read "landscape" for "ori" and null for a missing key.
        // getInstance must return one cached object per name. "cfg" is a separate object with the
        // same "ori", and "debug" has no "ori".
        AssetProperties def = AssetProperties.getDefault();
        assertEquals("landscape", def.getValue("ori"));
        assertNull(def.getValue("no_such_key"));
        AssetProperties cfg = AssetProperties.getInstance("cfg");
        assertSame(cfg, AssetProperties.getInstance("cfg"));
        assertNotSame(def, cfg);
        assertNotSame(cfg, AssetProperties.getInstance("debug"));
        assertEquals("landscape", cfg.getValue("ori"));
        assertNull(AssetProperties.getInstance("debug").getValue("ori"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void screenRoundsUnitsReadsSizesAndFixesOrientation() {
        // Both conversions round to nearest: 10.2*3 = 30.6 gives 31, 10.1*3 = 30.3 gives 30, 29/3
        // = 9.67 gives 10, and 28/3 = 9.33 gives 9.
        assertEquals(31, ScreenUtil.dpToPx(app, 10.2f));
        assertEquals(30, ScreenUtil.dpToPx(app, 10.1f));
        assertEquals(10, ScreenUtil.pxToDp(app, 29));
        assertEquals(9, ScreenUtil.pxToDp(app, 28));
        FakerActivity a = game();
        // Landscape must be requested even though the configuration is portrait.
        ScreenUtil.fixOrientation(a);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // With an activity the height comes from the display's real height (2000); with the
        // application context it comes from the configured 1920. The width is 1080 either way.
        shadowOf(a.getWindowManager().getDefaultDisplay()).setRealHeight(2000);
        assertEquals("1080x2000", ScreenUtil.getScreenWidth(a) + "x" + ScreenUtil.getScreenHeight(a));
        assertEquals("1080x1920", ScreenUtil.getScreenWidth(app) + "x" + ScreenUtil.getScreenHeight(app));
        assertTrue(ScreenUtil.isPortrait(app));
        // "+land" changes only the orientation qualifier, and isPortrait must follow the current
        // configuration.
        RuntimeEnvironment.setQualifiers("+land");
        assertFalse(ScreenUtil.isPortrait(app));
    }

    @Test
    public void permissionAndOverlayFollowTheGrants() {
        String camera = Manifest.permission.CAMERA;
        // Both checks must reflect the latest grant or overlay setting, not a value cached from an
        // earlier call.
        shadowOf(app).grantPermissions(camera);
        assertTrue(PermissionChecker.hasPermission(app, camera));
        shadowOf(app).denyPermissions(camera);
        assertFalse(PermissionChecker.hasPermission(app, camera));
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(PermissionChecker.canDrawOverlay(app));
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(PermissionChecker.canDrawOverlay(app));
    }

    @Test
    public void datesCompareByCalendarDay() {
        Calendar c = Calendar.getInstance();
        // Today at 00:00:00.000 must count as the same day, and one millisecond earlier falls on
        // the previous day. formatDate must zero-pad, so March 5 becomes 2024-03-05.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        assertTrue(DateUtil.isSameDay(c.getTimeInMillis()));
        assertFalse(DateUtil.isSameDay(c.getTimeInMillis() - 1));
        c.set(2024, Calendar.MARCH, 5);
        assertEquals("2024-03-05", DateUtil.formatDate(c.getTimeInMillis()));
    }
}
