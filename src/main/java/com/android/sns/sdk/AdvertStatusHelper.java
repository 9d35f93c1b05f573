/*
 * Turns an advert entry's numeric exposure style into a style code and routes status codes to the
 * message bus. It also builds a per-call exposure key. dispatchReturnCallback converts the style,
 * adds an ad-event or resume-game notice for styles 205 and 203, and then reports the id, style
 * and code for any non-null entry.
 */
package com.android.sns.sdk;

import com.android.sns.sdk.ab.entry.AdvertEntry;
import com.android.sns.sdk.ab.entry.ChannelEntry;
import com.android.sns.sdk.base.msg.MessageTranslator;

/*
虚拟的插屏事件状态管理器
 */
public class AdvertStatusHelper {
    public static final String CODE_3 = "3";
    public static final String CODE_5 = "5";
    public static final String CODE_1 = "1";
    private static final String STYLE_205 = "205";
    public static final String CODE_2 = "2";
    private static final String STYLE_202 = "202";
    private static final String STYLE_204 = "204";
    public static final String CODE_7 = "7";
    public static final String CODE_6 = "6";
    public static final String CODE_4 = "4";
    private static final String STYLE_210 = "210";
    private static final String STYLE_203 = "203";
    private static final String STYLE_200 = "200";
    private static final String STYLE_201 = "201";

    /**
     * The key is the id padded to four digits plus the exposure style, then the encoded form of
     * that same prefix followed by "|", each channel's posID_oldAp with "|", and the current
     * millis. For example, id 12, style 4 and one channel ("p1","a") gives "00124" plus the
     * encoding of "00124|p1_a|<millis>". A null entry gives null.
     */
    public static String buildExposureKey(AdvertEntry advertEntry) {
        StringBuilder sb = new StringBuilder();
        if (advertEntry != null) {
            sb.append(String.format("%04d", Integer.valueOf(advertEntry.getID()))).append(advertEntry.getExposureStyle());
            StringBuilder sb2 = new StringBuilder();
            sb2.append(String.format("%04d", Integer.valueOf(advertEntry.getID()))).append(advertEntry.getExposureStyle()).append("|");
            if (advertEntry.getChannelList() != null && advertEntry.getChannelList().size() > 0) {
                for (ChannelEntry channelEntry : advertEntry.getChannelList()) {
                    sb2.append(channelEntry.getChannelPosID()).append("_").append(channelEntry.getChannelOldAp()).append("|");
                }
            }
            return sb.append(KeyEncoder.encode(sb2.append(System.currentTimeMillis()).toString())).toString();
        }
        return null;
    }

    /**
     * Codes are compared ignoring case. With style 205, code "5" notifies an ad event and code "3"
     * tells the game to resume. With style 203, code "3" notifies an ad event. A null entry does
     * nothing.
     */
    public static void dispatchReturnCallback(String code, AdvertEntry advertEntry) {
        if (advertEntry != null) {
            String style = toStyleCode(advertEntry.getExposureStyle());
            if (style.equalsIgnoreCase(STYLE_205)) {
                if (code.equalsIgnoreCase(CODE_5)) {
                    AdMessageBus.getInstance().notifyAdEvent(advertEntry.getID());
                }
                if (code.equalsIgnoreCase(CODE_3)) {
                    AdMessageBus.getInstance().notifyGame(MessageTranslator.DefiniteMsg.SDK_RESUME_GAME.getMessageID());
                }
            }
            if (style.equalsIgnoreCase(STYLE_203) && code.equalsIgnoreCase(CODE_3)) {
                AdMessageBus.getInstance().notifyAdEvent(advertEntry.getID());
            }
            AdMessageBus.getInstance().reportAdStatus(advertEntry.getID(), style, code);
        }
    }

    /**
     * The mapping is 1 to 202, 2 to 201, 3 to 203, 4 to 205, 6 to 201 and 7 to 210. Any other
     * value, such as 0 or 5, gives 200.
     */
    private static String toStyleCode(int exposureStyle) {
        if (exposureStyle != 1) {
            if (exposureStyle != 2) {
                if (exposureStyle != 3) {
                    if (exposureStyle != 4) {
                        return exposureStyle == 6 ? STYLE_201 : exposureStyle == 7 ? STYLE_210 : STYLE_200;
                    }
                    return STYLE_205;
                }
                return STYLE_203;
            }
            return STYLE_201;
        }
        return STYLE_202;
    }
}
