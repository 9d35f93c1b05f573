package com.telsara.boot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.android.sns.sdk.AdvertController;
import com.android.sns.sdk.ab.entry.AdvertEntry;
import com.android.sns.sdk.ab.entry.ChannelEntry;
import com.android.sns.sdk.ab.entry.ConfigEntry;
import com.android.sns.sdk.ab.entry.IBaseMessageEntry;
import com.android.sns.sdk.ab.entry.SDKResponseEntry;
import com.android.sns.sdk.plugs.ad.view.SnsFrameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * The app's start under Robolectric (stubs/start.sh): Android builds GameApplication and
 * FakerActivity from the manifest; this class then plays the engine and the SDK's server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        FakerActivity activity = Robolectric.buildActivity(FakerActivity.class).setup().get();

        for (String text : new String[]{"LEVEL 5", "KILL 30 ENEMIES", "DAILY GIFT", "PLAY AGAIN!"}) {
            System.out.println("translate '" + text + "' -> '" + activity.onTranslate(text) + "'");
        }

        // The server's answer: ad 160 an interstitial, ad 200 a plain advert, both served by mi.
        AdvertController.getInstance().dispatchResponse(new SDKResponseEntry(Arrays.asList(
                new AdvertEntry("160", 3, Collections.singletonList(new ChannelEntry("mi", "mi_pos_160", "160", 111, 1, 0))),
                new AdvertEntry("200", 2, Collections.singletonList(new ChannelEntry("mi", "mi_pos_200", "200", 111, 1, 0)))),
                new ConfigEntry(false, 30 * 60 * 1000L, 30, 0), Collections.<String, IBaseMessageEntry>emptyMap()));

        ShadowLog.stream = System.out;
        for (String action : new String[]{"inter_160", "dialog_200", "level_12"}) {
            activity.onJniCall(action);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            ViewGroup content = activity.findViewById(android.R.id.content);
            int ads = 0;
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i) instanceof SnsFrameView) {
                    ads++;
                }
            }
            System.out.println(action + " -> ads on screen: " + ads);
        }
        // Lets the statistics worker send what is queued before the run ends.
        Thread.sleep(1500);
    }
}
