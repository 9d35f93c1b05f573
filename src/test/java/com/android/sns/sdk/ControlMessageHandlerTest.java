/*
 * Exercises ControlMessageHandler on Robolectric's paused main looper. Messages go through
 * MsgDeliverQueue with zero delay, and the looper is advanced by hand, so each assertion sees only
 * the work that was due by then. setUp clears ReportSink, starts the game activity and gives
 * AdvertController a response whose config and "9100" entry the callback-info test depends on.
 * Results are read from four places: the activity's content view, the latest AlertDialog, lines
 * logged under the game log tag, and events that reached ReportSink.
 */
package com.android.sns.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sns.sdk.ab.entry.ConfigEntry;
import com.android.sns.sdk.ab.entry.GameSetEntry;
import com.android.sns.sdk.ab.entry.IBaseMessageEntry;
import com.android.sns.sdk.ab.entry.SDKResponseEntry;
import com.android.sns.sdk.base.msg.MsgDeliverQueue;
import com.android.sns.sdk.testing.ReportSink;
import com.telsara.boot.FakerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlMessageHandlerTest {

    private FakerActivity activity;
    private ControlMessageHandler handler;

    @Before
    public void setUp() throws Exception {
        // Starts the local report server on first use and empties its event list, so events from
        // earlier tests cannot satisfy this test's checks.
        ReportSink.reset();
        // setup() drives the activity to resumed, so android.R.id.content exists for the age badge
        // that badges() counts.
        activity = Robolectric.buildActivity(FakerActivity.class).setup().get();
        handler = new ControlMessageHandler(RuntimeEnvironment.getApplication());
        // thirdLogin starts at 0; callbackInfoAnswers expects "1,0,0" for 515 under this value
        // before it switches to 1.
        respond(0);
    }

    @Test
    public void ageGradeIconShowsAndHidesOverTheGame() {
        // 505 must add at least one "12+" TextView to the content view, and 506 must remove every
        // one of them.
        post("505", 0, null);
        assertTrue(badges() > 0);
        post("506", 0, null);
        assertEquals(0, badges());
    }

    @Test
    public void policyMessagesAndAboutDialogOpenDialogs() {
        // Each post must open a new dialog, because latestTitle reads only the most recently shown
        // AlertDialog.
        post("507", 0, null);
        assertEquals("隐私政策", latestTitle());
        post("508", 0, null);
        assertEquals("用户协议", latestTitle());
        post("509", 0, null);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("关于", latestTitle());
        // The click's effect is queued on the main looper; idle(0) runs it, after which the
        // privacy-policy dialog must be the latest one.
        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("隐私政策", latestTitle());
    }

    @Test
    public void sdkInitAnswersTheGameOneSecondLater() throws Exception {
        post("510", 0, null);
        // The answer to 510 is due 1000 ms after delivery: at 999 ms nothing has been logged, and
        // one more millisecond crosses the deadline. flushWorker waits for worker-thread work
        // started by that tick before the logs are read.
        idle(999);
        ReportSink.flushWorker();
        assertFalse(unity().contains("SNSGameManager.OnSdkMessage: 516"));
        idle(1);
        ReportSink.flushWorker();
        assertTrue(unity().contains("SNSGameManager.OnSdkMessage: 516"));
        assertTrue(ReportSink.received("new_point=callback801"));
    }

    @Test
    public void gamePointIsReportedUnlessEmpty() throws Exception {
        Bundle empty = new Bundle();
        empty.putString("GameMSG1", "");
        post("511", 0, empty);
        Bundle point = new Bundle();
        point.putString("GameMSG1", "77");
        post("511", 0, point);
        assertTrue(ReportSink.received("gamelog=77"));
        assertFalse(ReportSink.events().contains("gamelog="));
    }

    @Test
    public void callbackInfoAnswers() throws Exception {
        // Expected answers by id: 505 gives "1,0,0", 513 gives JSON with CPID "9606", and 9100
        // gives the GameSetEntry string that respond() registered. 9200 gives "0,0,0" only for
        // codes 300, 400, 100, 902 and 904, and "" for 0, 299 and 401. 501 gives "". 515 follows
        // thirdLogin: 0 gives "1,0,0" and 1 gives "0,0,0".
        assertEquals("1,0,0", info("505", 0));
        assertEquals("9606", new JSONObject(info("513", 0)).getString("CPID"));
        assertEquals("1,1,0", info("9100", 0));
        for (int code : new int[]{300, 400, 100, 902, 904}) {
            assertEquals("0,0,0", info("9200", code));
        }
        for (int code : new int[]{0, 299, 401}) {
            assertEquals("", info("9200", code));
        }
        assertEquals("", info("501", 0));
        assertEquals("1,0,0", info("515", 0));
        respond(1);
        assertEquals("0,0,0", info("515", 0));
    }

    @Test
    public void logoMessageAnswersTheRawLogoText() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // root. The handler's answer is that text plus one trailing newline, and it is empty for
        // other ids.
        String logo = new String(Files.readAllBytes(Paths.get("src/main/res/raw/logo64")), "UTF-8");
        assertArrayEquals(new String[]{logo + "\n"}, handler.handleLogoMessage(new ProtocolMessage("514", 0, null)));
        assertEquals(0, handler.handleLogoMessage(new ProtocolMessage("501", 0, null)).length);
        assertEquals(0, handler.handleLogoMessage(new ProtocolMessage("9200", 0, null)).length);
    }

    @Test
    public void handledMessages() {
        // null is not handled. 515 has callback info but is not claimed. 9200 is claimed with code
        // 902 but not with 0.
        assertFalse(handler.isHandledMessage(null));
        assertTrue(handler.isHandledMessage(new ProtocolMessage("501", 0, null)));
        assertTrue(handler.isHandledMessage(new ProtocolMessage("514", 0, null)));
        assertFalse(handler.isHandledMessage(new ProtocolMessage("515", 0, null)));
        assertTrue(handler.isHandledMessage(new ProtocolMessage("9100", 0, null)));
        assertTrue(handler.isHandledMessage(new ProtocolMessage("9200", 902, null)));
        assertFalse(handler.isHandledMessage(new ProtocolMessage("9200", 0, null)));
    }

    /**
     * Registers a response with no adverts, the given thirdLogin in its config, and a "9100" entry
     * whose info is "1,1,0".
     */
    private static void respond(int thirdLogin) {
        AdvertController.getInstance().dispatchResponse(new SDKResponseEntry(Collections.emptyList(),
                new ConfigEntry(false, 0L, 30, thirdLogin),
                Collections.<String, IBaseMessageEntry>singletonMap("9100", new GameSetEntry("1,1,0"))));
    }

    private String info(String id, int code) {
        return handler.getCallbackInfo(new ProtocolMessage(id, code, null));
    }

    private static void post(String id, int code, Bundle bundle) {
        // Even zero delay goes through the main looper, so idle(0) is needed to deliver the
        // message before post returns.
        MsgDeliverQueue.getInstance().post(new ProtocolMessage(id, code, bundle), 0);
        idle(0);
    }

    private static void idle(long ms) {
        // idleFor moves the paused looper's clock forward and runs only the tasks due by the new
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String latestTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    /**
     * Collects, in logged order, the messages written under the game log tag, where the handler's
     * answers to the game appear.
     */
    private static List<String> unity() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            out.add(item.msg);
        }
        return out;
    }

    /**
     * Counts direct children of the content view that are TextViews whose text is exactly "12+".
     */
    private int badges() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int n = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView && "12+".contentEquals(((TextView) content.getChildAt(i)).getText())) {
                n++;
            }
        }
        return n;
    }
}
