/*
 * Gives every ad test a fresh activity, cleared mediation answers and ReportSink, and a standard
 * answer of five adverts dispatched to the shared AdvertController. The helpers show ads and drain
 * the main looper, find ad frames and text views, and read game-side log lines. They also fetch an
 * ad's state JSON. closeAds hides whatever the last dispatch listed, because the controller is a
 * singleton that outlives each test.
 */
package com.android.sns.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sns.sdk.ab.entry.AdvertEntry;
import com.android.sns.sdk.ab.entry.ChannelEntry;
import com.android.sns.sdk.ab.entry.ConfigEntry;
import com.android.sns.sdk.ab.entry.SDKResponseEntry;
import com.android.sns.sdk.base.msg.MessageTranslator;
import com.android.sns.sdk.plugs.ad.view.SnsFrameView;
import com.android.sns.sdk.testing.ReportSink;
import com.telsara.boot.FakerActivity;
import com.xiaomi.ad.mediation.template.MMAdTemplate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    /**
     * Styles in the standard answer: BANNER 1, PLAIN 2, INTER and INTER2 3, VIDEO 4.
     */
    static final String BANNER = MessageTranslator.DefiniteMsg.TOP_BANNER_ON.getMessageID();
    static final String PLAIN = "200", INTER = "160", INTER2 = "161", VIDEO = "163";
    /**
     * The config values are false, 1800000 ms, 30 and 0; the flow tests read 1800000 ms back as
     * act "1800" and 30 as the interstitial interval.
     */
    static final ConfigEntry CFG = new ConfigEntry(false, 1800000L, 30, 0);
    final AdvertController ctrl = AdvertController.getInstance();
    ActivityController<FakerActivity> ac;
    FakerActivity activity;
    List<String> ids = new ArrayList<>();

    @Before
    public void setUpAds() throws Exception {
        ReportSink.reset();
        MMAdTemplate.clearAnswers();
        ac = Robolectric.buildActivity(FakerActivity.class).setup();
        activity = ac.get();
        dispatch(CFG, 0, BANNER + ":1", PLAIN + ":2", INTER + ":3", INTER2 + ":3", VIDEO + ":4");
    }

    @After
    public void closeAds() {
        MMAdTemplate.clearAnswers();
        for (String id : ids) {
            ctrl.hideAd(id);
        }
        idle();
    }

    static ChannelEntry channel(String pos, int useForm) {
        // Every channel is "mi" with adapter type 111, the type for which the factory builds a
        // native template adapter.
        return new ChannelEntry("mi", pos, "1", 111, 1, useForm);
    }

    /**
     * Each entry reads "id:style", and its single channel uses position "pos" + id. For example,
     * "200:2" becomes advert "200", style 2, position "pos200".
     */
    void dispatch(ConfigEntry cfg, int useForm, String... ads) {
        List<AdvertEntry> list = new ArrayList<>();
        ids.clear();
        for (String a : ads) {
            String[] p = a.split(":");
            ids.add(p[0]);
            list.add(new AdvertEntry(p[0], Integer.parseInt(p[1]), Collections.singletonList(channel("pos" + p[0], useForm))));
        }
        ctrl.dispatchResponse(new SDKResponseEntry(list, cfg, null));
    }

    static void idle() {
        // Runs everything queued on the main looper, where posted shows and closes take effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void show(String id) {
        ctrl.showAd(id, null);
        idle();
    }

    /** The ads on screen: SnsFrameView children of the content holding the stand-in's "AD". */
    List<View> frames() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            if (v instanceof SnsFrameView && find(v, "AD") != null) {
                out.add(v);
            }
        }
        return out;
    }

    static View find(View v, String text) {
        // Depth-first search that returns the first TextView whose whole text equals text, or
        // null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    static boolean unity(String line) throws InterruptedException {
        // Lets the worker finish writing before the log is scanned for an exact match.
        ReportSink.flushWorker();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.equals(line)) {
                return true;
            }
        }
        return false;
    }

    JSONObject state(String id) throws Exception {
        ctrl.requestAdState(id);
        ReportSink.flushWorker();
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // The latest matching line wins, since earlier requests in the same test log state
            // too; 31 is the length of "SNSGameManager.ThreadGetState: ".
            if (item.msg.startsWith("SNSGameManager.ThreadGetState: ")) {
                last = item.msg.substring(31);
            }
        }
        return new JSONObject(last);
    }
}
