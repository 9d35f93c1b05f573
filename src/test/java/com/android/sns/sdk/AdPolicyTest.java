/*
 * Checks the rules the server config imposes on showing and reloading ads. It covers the banner's
 * wait after a show, which ads reload after closing, and the interval reported per kind. It also
 * covers interstitial channels with use form 104 or 108 and the reward-video no-fill toast. Each
 * test replaces the answer from AdTestBase with its own dispatch.
 */
package com.android.sns.sdk;

import static org.junit.Assert.assertEquals;

import com.android.sns.sdk.ab.entry.ConfigEntry;
import com.android.sns.sdk.plugs.ad.ErrorCode;
import com.android.sns.sdk.base.msg.MessageTranslator.DefiniteMsg;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AdPolicyTest extends AdTestBase {

    /**
     * Shows and hides once, draining the looper so the close has finished before the next step.
     */
    void showAndHide(String id) {
        show(id);
        ctrl.hideAd(id);
        idle();
    }

    @Test
    public void bannerWaitsTheConfiguredIntervalAfterAShowButPlainAdsDoNot() throws Exception {
        // The third config value, 1, acts here as a one-second wait before the banner may show
        // again.
        dispatch(new ConfigEntry(false, 1800000L, 1, 0), 0, BANNER + ":1", PLAIN + ":2");
        showAndHide(BANNER);
        show(BANNER);
        assertEquals(0, frames().size());
        showAndHide(PLAIN);
        // Plain ads are not held back by that wait.
        show(PLAIN);
        assertEquals(1, frames().size());
        ctrl.hideAd(PLAIN);
        // After sleeping past the one-second wait, the banner shows again.
        Thread.sleep(1000);
        show(BANNER);
        assertEquals(1, frames().size());
    }

    @Test
    public void onlyAlwaysReadyAdsLoadAgainAfterAClose() throws Exception {
        dispatch(CFG, 0, BANNER + ":1", PLAIN + ":2", "103:1");
        for (String id : ids) {
            showAndHide(id);
        }
        // State "1" after the close means it loaded again; only the top banner id does so. "103",
        // also style 1, and the plain ad stay at "0".
        assertEquals("1", state(BANNER).getString("state"));
        assertEquals("0", state(PLAIN).getString("state"));
        assertEquals("0", state("103").getString("state"));
    }

    @Test
    public void intervalOfEachKindInTheState() throws Exception {
        String sec50 = DefiniteMsg.SEC_50_INTERSTITIAL.getMessageID();
        String sec50Video = DefiniteMsg.SEC_50_REWARD_VIDEO.getMessageID();
        // With the config interval at 0, the SEC_50 interstitial still reports 50.
        dispatch(new ConfigEntry(false, 1800000L, 0, 0), 0, sec50 + ":3");
        assertEquals("50", state(sec50).getString("timeInterval"));
        dispatch(CFG, 0, INTER + ":3", VIDEO + ":4", sec50Video + ":4");
        assertEquals("30", state(INTER).getString("timeInterval"));
        // Under CFG interstitials report the config's 30 and plain reward videos 0, while the
        // SEC_50 reward video reports 30.
        assertEquals("0", state(VIDEO).getString("timeInterval"));
        assertEquals("30", state(sec50Video).getString("timeInterval"));
    }

    @Test
    public void interstitialChannelOfUseForm104Or108CountsOnlyWithoutUba() {
        // A true first config value with use form 104 makes the interstitial channel fail with
        // CUSTOM_INTERNAL_ERROR, so nothing shows.
        dispatch(new ConfigEntry(true, 1800000L, 30, 0), 104, INTER + ":3");
        final ErrorCode[] error = new ErrorCode[1];
        ctrl.getAd(INTER).addListener(new AdEventListener() {
            public void onAdExposure(String id, int style) { }
            public void onAdClose(String id, int style) { }
            public void onAdAction(String id, String key) { }
            public void onAdClick(String id) { }
            public void onAdReady(String id) { }
            public void onAdError(String id, ErrorCode code) { error[0] = code; }
        });
        show(INTER);
        assertEquals(0, frames().size());
        assertEquals(ErrorCode.CUSTOM_INTERNAL_ERROR, error[0]);
        // With that value false and use form 108, the same interstitial shows.
        dispatch(CFG, 108, INTER + ":3");
        show(INTER);
        assertEquals(1, frames().size());
    }

    @Test
    public void rewardVideoWithoutFillGivesUpWithAToast() {
        // Priming no fill makes the reward video give up with a toast instead of a frame.
        MMAdTemplate.answerError("pos" + VIDEO, new MMAdError(-100, "none", ""));
        show(VIDEO);
        assertEquals(0, frames().size());
        assertEquals("没有可播放的视频广告, 请稍后再试.", ShadowToast.getTextOfLatestToast());
    }
}
