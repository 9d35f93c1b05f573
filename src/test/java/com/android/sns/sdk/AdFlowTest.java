/*
 * Drives whole ad flows through AdvertController against a live activity. Each flow shows and
 * hides ads, taps them, pauses and resumes the activity, and reads the state JSON. The checks
 * cover what reaches the screen, the game-side log and ReportSink.
 */
package com.android.sns.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.sns.sdk.testing.ReportSink;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;

import org.junit.Test;

public class AdFlowTest extends AdTestBase {

    /**
     * Polls ReportSink up to 100 times at 50 ms intervals, about 5 s in all, for events that
     * arrive after the test thread moves on.
     */
    static boolean receivedPrefix(String prefix) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (String e : ReportSink.events()) {
                if (e.startsWith(prefix)) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void showPutsEachStyleOverTheGameAndHideClosesIt() throws Exception {
        // One style per id (banner, plain, interstitial, reward video): each adds exactly one
        // frame, and hideAd removes it again.
        for (String id : new String[]{BANNER, PLAIN, INTER, VIDEO}) {
            show(id);
            assertEquals(id, 1, frames().size());
            ctrl.hideAd(id);
            idle();
            assertEquals(id, 0, frames().size());
        }
        assertTrue(unity("SNSGameManager.OnAdEvent: " + INTER));
        // The interstitial's status event pairs 203 with close code 3, as in "160|203|3".
        assertTrue(ReportSink.received("ad_status=" + INTER + "|203|3"));
    }

    @Test
    public void tapReportsActionOutOnLeaveAndInOnReturn() throws Exception {
        show(PLAIN);
        find(frames().get(0), "AD").performClick();
        // A tap followed by leaving the activity reports an "ad_action_out" event, matched only by
        // prefix since text follows "02002".
        ac.pause();
        assertTrue(receivedPrefix("ad_action_out=" + PLAIN + "|02002"));
        find(frames().get(0), "AD").performClick();
        // A second tap followed by a return reports "ad_action_in".
        ac.resume();
        assertTrue(ReportSink.received("ad_action_in=" + PLAIN));
    }

    @Test
    public void closeControlClosesTheAd() {
        show(PLAIN);
        find(frames().get(0), "X").performClick();
        idle();
        assertEquals(0, frames().size());
    }

    @Test
    public void stateOfAnAdAndOfAnUnknownId() throws Exception {
        // With CFG's 1800000 ms the known ad's act is "1800"; an id outside the answer still gets
        // a state, with act "60" and state "0".
        assertEquals("{\"id\":\"200\",\"state\":\"0\",\"timeInterval\":\"30\",\"totalClickTime\":0,\"act\":\"1800\"}",
                state(PLAIN).toString());
        assertEquals("{\"id\":\"999\",\"state\":\"0\",\"timeInterval\":\"30\",\"totalClickTime\":0,\"act\":\"60\"}",
                state("999").toString());
    }

    @Test
    public void preloadLoadsAheadAndTheNextShowUsesIt() throws Exception {
        ctrl.preloadAd(PLAIN);
        // State "1" means the preload finished.
        assertEquals("1", state(PLAIN).getString("state"));
        // The position is primed to fail afterwards, so the frame shown next can only come from
        // the preload.
        MMAdTemplate.answerError("pos" + PLAIN, new MMAdError(-100, "none", ""));
        show(PLAIN);
        assertEquals(1, frames().size());
    }

    @Test
    public void posterClickIsCounted() throws Exception {
        ctrl.reportPosterClick(PLAIN);
        assertEquals(1, state(PLAIN).getInt("totalClickTime"));
    }

    @Test
    public void visibleStateHidesAndShowsTheFrame() {
        show(PLAIN);
        ctrl.setAdVisibleState(PLAIN, false);
        assertEquals(View.GONE, frames().get(0).getVisibility());
        ctrl.setAdVisibleState(PLAIN, true);
        assertEquals(View.VISIBLE, frames().get(0).getVisibility());
    }

    @Test
    public void interstitialHidesTheTopBannerUntilItCloses() {
        // A top banner is shown first so the interstitial can hide it.
        show(BANNER);
        View banner = frames().get(0);
        show(INTER);
        assertEquals(2, frames().size());
        assertEquals(View.GONE, banner.getVisibility());
        ctrl.hideAd(INTER);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void secondInterstitialReplacesTheVisibleOne() throws Exception {
        show(INTER);
        View first = frames().get(0);
        show(INTER2);
        assertEquals(1, frames().size());
        // The replaced interstitial is detached from its parent rather than just hidden.
        assertTrue(first.getParent() == null);
        assertTrue(ReportSink.received("new_point=" + INTER + "展示中的插屏被" + INTER2 + "替代"));
    }
}
