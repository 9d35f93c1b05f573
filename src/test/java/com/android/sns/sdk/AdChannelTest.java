/*
 * Exercises the "mi" adapter made by BiddingAdapterFactory through the mediation library's
 * MMAdTemplate. MMAdTemplate answers are primed per position id. It checks which load
 * preconditions fail and how the library's errors map to ErrorCode. It also covers retry and cache
 * timing, closing, which classes the factory can build, the login proxy, and that plugins loaded
 * at start show ads.
 */
package com.android.sns.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.android.sns.sdk.plugs.ad.ErrorCode;
import com.mobbanana.host.MobAssist;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;

import org.junit.Test;

public class AdChannelTest extends AdTestBase {

    /**
     * Records one adapter's callbacks: counts of loads, failures and closes, and the last error
     * code.
     */
    class Rec implements AdAdapterCallback, AdClickListener {
        ErrorCode error;
        int loads, fails, closes;

        public void onLoadSuccess(AbstractCustomAdapter a, String c, String l) { loads++; }
        public void onLoadFailed(AbstractCustomAdapter a, ErrorCode e, String m) { fails++; error = e; }
        public void onAdClose() { closes++; }
        public void onAdClicked() { }
        public void onMuteChanged(boolean m) { }
        public void onRequestFailed(ErrorCode e, String m) { }
        public void onRequestDone(String p, String id) { }
        public void onAdShown() { }
    }

    Rec rec;

    /**
     * Each call makes a fresh recorder and stores it in rec, so rec always belongs to the adapter
     * built last.
     */
    AbstractCustomAdapter adapter(String pos) {
        AbstractCustomAdapter a = BiddingAdapterFactory.getInstance().createAdapter(activity, "mi", 111, channel(pos, 0));
        a.setCallback(rec = new Rec());
        a.setAdListener(rec);
        return a;
    }

    /**
     * Primes the position to fail with answer, loads once, and returns the error the adapter
     * reported.
     */
    ErrorCode load(String pos, MMAdError answer) {
        MMAdTemplate.answerError(pos, answer);
        adapter(pos).loadAd(activity);
        return rec.error;
    }

    @Test
    public void loadNeedsTheSdkAndAPositionId() {
        AbstractCustomAdapter a = adapter("p1");
        a.loadAd(activity);
        assertTrue(rec.loads == 1 && a.isCached());
        a.onResume(activity);
        // onResume drops the cached ad, so a resume after a load leaves nothing cached.
        assertFalse(a.isCached());
        SdkStatus.getInstance().setReady(false);
        try {
            adapter("p1").loadAd(activity);
            assertEquals(ErrorCode.CUSTOM_INIT_ERROR, rec.error);
        } finally {
            // Restored in finally, because SdkStatus is shared and later tests expect it ready.
            SdkStatus.getInstance().setReady(true);
        }
        // An empty position id fails with SDK_CHANNEL_ID_EMPTY, and nothing gets cached.
        a = adapter("");
        a.loadAd(activity);
        assertEquals(ErrorCode.SDK_CHANNEL_ID_EMPTY, rec.error);
        assertFalse(a.isCached());
    }

    @Test
    public void loadAnswersMapToErrorCodes() {
        MMAdTemplate.answerEmpty("e");
        adapter("e").loadAd(activity);
        assertEquals(ErrorCode.CUSTOM_NO_FILL, rec.error);
        // Code -100 is no fill, like an empty answer.
        assertEquals(ErrorCode.CUSTOM_NO_FILL, load("a", new MMAdError(-100, "m", "")));
        // Code -300 with a detail holding 40019, even after other text, means the id did not
        // match.
        assertEquals(ErrorCode.CUSTOM_ID_NOT_MATCH, load("b", new MMAdError(-300, "m", "x | 40019")));
        // Code -300 with any other detail is an internal error.
        assertEquals(ErrorCode.CUSTOM_INTERNAL_ERROR, load("c", new MMAdError(-300, "m", "40020")));
        // 40019 only counts with code -300; with code -200 it is an internal error.
        assertEquals(ErrorCode.CUSTOM_INTERNAL_ERROR, load("d", new MMAdError(-200, "m", "40019")));
    }

    @Test
    public void retryLoadRetriesOnceBetweenSuccesses() {
        MMAdTemplate.answerError("r", new MMAdError(-100, "m", ""));
        AbstractCustomAdapter a = adapter("r");
        // The first retry loads and fails; the second makes no new attempt, so only one failure is
        // counted.
        a.retryLoad(activity);
        a.retryLoad(activity);
        assertEquals(1, rec.fails);
        MMAdTemplate.clearAnswers();
        // A successful load re-arms the retry, so the next failing retry brings the count to 2.
        a.loadAd(activity);
        MMAdTemplate.answerError("r", new MMAdError(-100, "m", ""));
        a.retryLoad(activity);
        assertEquals(2, rec.fails);
    }

    @Test
    public void cacheIsValidForItsDuration() {
        AbstractCustomAdapter a = adapter("v");
        // The cache time is set 1000 ms back, so a 60000 ms window still holds and a 500 ms window
        // has run out.
        a.setCacheTime(System.currentTimeMillis() - 1000);
        assertTrue(a.isCacheValid(60000));
        assertFalse(a.isCacheValid(500));
    }

    @Test
    public void closeAdHidesTheContainerAndTellsTheListener() {
        AbstractCustomAdapter a = adapter("c");
        FrameLayout box = new FrameLayout(activity);
        a.setContainer(box, 0);
        a.loadAd(activity);
        a.showAd(activity, 0);
        assertNotNull(find(box, "AD"));
        a.closeAd(activity);
        // Drains the main looper before the checks.
        idle();
        assertEquals(View.GONE, box.getVisibility());
        assertNull(find(box, "AD"));
        assertEquals(1, rec.closes);
    }

    @Test
    public void factoryBuildsOnlyMiNativeTemplatesAndTheMiInitProxy() {
        assertTrue(adapter("f") instanceof MiNativeTemplateAdapter);
        // Type 112 has no "mi" adapter, and the unknown publisher "xx" gets none of any type.
        assertNull(BiddingAdapterFactory.getInstance().createAdapter(activity, "mi", 112, channel("f", 0)));
        assertNull(BiddingAdapterFactory.getInstance().createAdapter(activity, "xx", 111, channel("f", 0)));
        assertNull(BiddingAdapterFactory.getInstance().createInitProxy("xx"));
        SdkStatus.getInstance().setReady(false);
        BiddingAdapterFactory.getInstance().createInitProxy("mi").init(activity);
        assertTrue(SdkStatus.getInstance().isReady());
    }

    @Test
    public void loginProxyIsLoaded() {
        assertNotNull(LoginProxyProvider.getInstance().createLoginProxy());
    }

    @Test
    public void pluginsLoadedAtStartShowAdsOnGameMessages() {
        MobAssist.showSNSNative(PLAIN);
        idle();
        // A native request posted through MobAssist shows one frame only because plugins were
        // loaded when the app started.
        assertEquals(1, frames().size());
    }
}
