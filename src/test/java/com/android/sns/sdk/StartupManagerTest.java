/*
 * Checks StartupManager.start and TimerScheduler through the "imp" preference store. The test
 * application has already run start once before each test, so a restart counts as the second
 * launch. restart() and tearDown cancel the shared timer so that no timer keeps running into the
 * next call or test.
 */
package com.android.sns.sdk;

import static org.junit.Assert.*;

import android.content.Context;

import com.android.sns.sdk.base.util.TimerUtil;
import com.android.sns.sdk.testing.ReportSink;
import com.telsara.boot.FakerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class StartupManagerTest {

    /**
     * Keys that a new day must clear and a same-day start must keep.
     */
    private static final String[] DAILY = {"pcsp", "ajcsp", "fcsp", "hcsp", "icp", "atcsp", "baw"};
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TimerScheduler.getInstance().onCancel();
    }

    // start() again as the program does, without leaving the previous timer ticking
    private static void restart() {
        TimerScheduler.getInstance().onCancel();
        StartupManager.start();
    }

    /**
     * -1 means the key is absent, which is how a cleared daily key reads.
     */
    private int imp(String key) {
        return PrefStore.getInt(app, "imp", key, -1);
    }

    private void putDaily() {
        for (String k : DAILY) {
            PrefStore.putInt(app, "imp", k, 1);
        }
    }

    private static TimerTask noop() {
        return new TimerTask() {
            @Override
            public void run() {
            }
        };
    }

    @Test
    public void startRecordsFirstLaunchOnceAndCountsLaunches() {
        // The first-launch time written at startup must lie between 0 and now. start must not
        // overwrite an existing value (42 survives), while "aalt" counts each start, going from 1
        // to 2.
        long first = PrefStore.getLong(app, "imp", "fi", 0L);
        assertTrue(first > 0 && first <= System.currentTimeMillis());
        assertEquals(1, imp("aalt"));
        PrefStore.putLong(app, "imp", "fi", 42L);
        restart();
        assertEquals(42L, PrefStore.getLong(app, "imp", "fi", 0L));
        assertEquals(2, imp("aalt"));
    }

    @Test
    public void newDayClearsDailyKeysAndSameDayKeepsThem() {
        // Backdating "date" by two days makes the next start a new day: it must clear every daily
        // key and store today's date, while "aalt" is not daily and still counts to 2.
        assertTrue(TimerUtil.isNewDay);
        PrefStore.putLong(app, "imp", "date", System.currentTimeMillis() - 2 * 86400000L);
        putDaily();
        restart();
        assertTrue(TimerUtil.isNewDay);
        assertTrue(DateUtil.isSameDay(PrefStore.getLong(app, "imp", "date", 0L)));
        for (String k : DAILY) {
            assertEquals(k, -1, imp(k));
        }
        assertEquals(2, imp("aalt"));
        // A second start on the same day must keep the daily values and set isNewDay to false.
        putDaily();
        restart();
        assertFalse(TimerUtil.isNewDay);
        for (String k : DAILY) {
            assertEquals(k, 1, imp(k));
        }
    }

    @Test
    public void timerReportsCountedPointsPausesInBackgroundAndResumes() throws Exception {
        ActivityController<FakerActivity> c = Robolectric.buildActivity(FakerActivity.class).setup();
        // Going to the background must cancel the scheduler's Timer; java.util.Timer then rejects
        // new tasks with IllegalStateException.
        c.pause().stop();
        Timer paused = TimerScheduler.getInstance().timer;
        assertThrows(IllegalStateException.class, () -> paused.schedule(noop(), 0));
        // The worker is flushed and the events cleared so that only reports from the resumed timer
        // are checked below.
        ReportSink.flushWorker();
        ReportSink.reset();
        // Returning to the foreground must install a new Timer instance. Scheduling a no-op on it
        // shows that it accepts work.
        c.start();
        Timer live = TimerScheduler.getInstance().timer;
        assertNotSame(paused, live);
        live.schedule(noop(), 0);
        // The restarted timer must report the base point and _2, but not _1.
        assertTrue(ReportSink.received("new_point=Timer_Log_Reporting"));
        assertTrue(ReportSink.received("new_point=Timer_Log_Reporting_2"));
        assertFalse(ReportSink.events().contains("new_point=Timer_Log_Reporting_1"));
    }
}
