/*
 * Checks two static helpers of AdvertStatusHelper. buildExposureKey turns an advert into an
 * exposure key. dispatchReturnCallback decides from style and return code what the game is told,
 * while every case is still reported to ReportSink.
 */
package com.android.sns.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.android.sns.sdk.ab.entry.AdvertEntry;
import com.android.sns.sdk.ab.entry.ChannelEntry;
import com.android.sns.sdk.testing.ReportSink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvertStatusHelperTest {

    @Test
    public void exposureKeyIsStylePrefixAndEncodedChannels() {
        long before = System.currentTimeMillis();
        String key = AdvertStatusHelper.buildExposureKey(new AdvertEntry("7", 3, Arrays.asList(
                new ChannelEntry("mi", "pa", "7", 111, 1, 0), new ChannelEntry("mi", "pb", "7", 111, 2, 0))));
        long after = System.currentTimeMillis();
        // The prefix is the id padded to four digits and then the style: id "7", style 3 gives
        // "00073".
        assertTrue(key.startsWith("00073"));
        // After the prefix comes Base64 of "|"-joined fields.
        String[] parts = new String(Base64.decode(key.substring(5), Base64.DEFAULT)).split("\\|");
        // The first three fields are the prefix again, then each channel's position joined by "_"
        // to its fifth constructor value, in list order.
        assertEquals(Arrays.asList("00073", "pa_1", "pb_2"), Arrays.asList(parts).subList(0, 3));
        // The last field is the build time in milliseconds, hence the before and after bounds.
        long millis = Long.parseLong(parts[3]);
        assertTrue(millis >= before && millis <= after);
        assertNull(AdvertStatusHelper.buildExposureKey(null));
    }

    @Test
    public void returnCallbacksByStyleAndCode() throws Exception {
        ReportSink.reset();
        // Style 4 with code "5" tells the game OnAdEvent, while code "3" sends OnSdkMessage 517.
        check(4, "5", "SNSGameManager.OnAdEvent: 44");
        check(4, "3", "SNSGameManager.OnSdkMessage: 517");
        check(3, "3", "SNSGameManager.OnAdEvent: 33");
        // Style 3 with code "5", and style 2 with code "3", send nothing to the game.
        check(3, "5");
        check(2, "3");
        // Every case is still reported as "ad_status=" with id, a style-dependent number and the
        // code.
        for (String event : new String[]{"44|205|5", "44|205|3", "33|203|3", "33|203|5", "22|201|3"}) {
            assertTrue(event, ReportSink.received("ad_status=" + event));
        }
    }

    private static void check(int style, String code, String... toGame) {
        ShadowLog.clear();
        // The id is the style written twice, so style 4 gives "44".
        String id = "" + style + style;
        AdvertStatusHelper.dispatchReturnCallback(code, new AdvertEntry(id, style, Collections.emptyList()));
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // State lines are skipped, so only the messages caused by this dispatch are compared.
            if (!item.msg.contains("ThreadGetState")) {
                sent.add(item.msg);
            }
        }
        assertEquals(Arrays.asList(toGame), sent);
    }
}
