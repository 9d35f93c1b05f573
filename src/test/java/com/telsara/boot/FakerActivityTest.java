/*
 * Tests FakerActivity: its onTranslate text mapping, its debug key log, and onJniCall, which
 * routes "<kind>_<id>" actions to adverts or reports. setUp starts ReportSink and builds the
 * activity without creating it, so a test can preset fields or files before setup() runs onCreate.
 */
package com.telsara.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.android.sns.sdk.AdvertController;
import com.android.sns.sdk.ab.entry.AdvertEntry;
import com.android.sns.sdk.ab.entry.ChannelEntry;
import com.android.sns.sdk.ab.entry.ConfigEntry;
import com.android.sns.sdk.ab.entry.SDKResponseEntry;
import com.android.sns.sdk.plugs.ad.view.SnsFrameView;
import com.android.sns.sdk.testing.ReportSink;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FakerActivityTest {

    private ActivityController<FakerActivity> controller;
    private FakerActivity activity;

    @Before
    public void setUp() throws Exception {
        ReportSink.reset();
        controller = Robolectric.buildActivity(FakerActivity.class);
        // get() before setup() returns the uncreated instance, which lets the debug test set
        // isDebug and seed the log file before onCreate.
        activity = controller.get();
    }

    @Test
    public void translatesLongerPhrasesFirstAndDropsUntranslatedEnglish() {
        controller.setup();
        // Required mappings: whole known phrases are translated and their numbers kept, a result
        // with leftover untranslated English becomes "", "LV5" becomes one token, and "ABC 5" must
        // come back unchanged.
        assertEquals("当你达到15级时解锁", activity.onTranslate("UNLOCK WHEN YOU REACH LEVEL 15"));
        assertEquals("每次技能增加最大生命值", activity.onTranslate("INCREASE MAX HEALTH FOR EVERY MOVE"));
        assertEquals("杀死30个敌人", activity.onTranslate("KILL 30 ENEMIES"));
        assertEquals("喷胶枪", activity.onTranslate("GLUE GUN"));
        assertEquals("等级 5", activity.onTranslate("LEVEL 5"));
        assertEquals("", activity.onTranslate("PLAY AGAIN!"));
        assertEquals("", activity.onTranslate("MONSTER"));
        assertEquals("音效 开启 等级5", activity.onTranslate("SFX ON LV5"));
        assertEquals("ABC 5", activity.onTranslate("ABC 5"));
    }

    @Test
    public void debugKeyLogAppendsKeysAndFlushesOnResume() throws Exception {
        // The "eng11" file in the files directory must keep earlier content and gain each
        // translated key on its own line. Lines are buffered and written only on pause/resume.
        // Closing fileWriter afterwards releases the file.
        File log = new File(activity.getFilesDir(), "eng11");
        Files.writeString(log.toPath(), "old\n");
        activity.isDebug = true;
        controller.setup();
        activity.onTranslate("LEVEL 5");
        activity.onTranslate("PLAY AGAIN!");
        assertEquals("old\n", Files.readString(log.toPath()));
        controller.pause().resume();
        assertEquals("old\nLEVEL 5\nPLAY AGAIN!\n", Files.readString(log.toPath()));
        activity.fileWriter.close();
    }

    @Test
    public void routesEachKindOfNativeAction() throws Exception {
        controller.setup();
        AdvertController ads = AdvertController.getInstance();
        // Two adverts with one channel each: "160" with style 3 and "200" with style 2.
        ads.dispatchResponse(new SDKResponseEntry(Arrays.asList(ad("160", 3), ad("200", 2)),
                new ConfigEntry(false, 1800000L, 30, 0), Collections.emptyMap()));
        // An "inter" action must show its advert 1000 ms later: none at 999 ms, one at 1000 ms.
        activity.onJniCall("inter_160");
        idle(999);
        assertEquals(0, adsOnScreen());
        idle(1);
        assertEquals(1, adsOnScreen());
        ads.hideAd("160");
        idle(0);
        assertEquals(0, adsOnScreen());
        // A "dialog" action must show its advert as soon as the looper runs.
        activity.onJniCall("dialog_200");
        idle(0);
        assertEquals(1, adsOnScreen());
        ads.hideAd("200");
        idle(0);
        int children = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
        // An action naming an unknown advert must add no view, even after 2000 ms.
        activity.onJniCall("show_999");
        idle(2000);
        assertEquals(children, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        // A "level" action must report its number as a gamelog event.
        activity.onJniCall("level_12");
        idle(0);
        assertTrue(ReportSink.received("gamelog=12"));
    }

    private static AdvertEntry ad(String id, int style) {
        return new AdvertEntry(id, style, Collections.singletonList(new ChannelEntry("mi", "pos_x", "160", 111, 1, 0)));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Counts direct children of the content view that are SnsFrameView, the view each shown advert
     * adds.
     */
    private int adsOnScreen() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int n = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            n += content.getChildAt(i) instanceof SnsFrameView ? 1 : 0;
        }
        return n;
    }
}
