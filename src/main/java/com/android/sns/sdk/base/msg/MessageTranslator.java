/*
 * Maps the string ids "501" to "521" onto DefiniteMsg constants by scanning values() in
 * declaration order and comparing with equals. A null or unknown id gives null, and isDefiniteMsg
 * only tests that result.
 */
package com.android.sns.sdk.base.msg;

/**
 * The fixed messages the game and the SDK exchange, by their numeric string id.
 */
public final class MessageTranslator {

    private MessageTranslator() {
    }

    public static boolean isDefiniteMsg(String messageId) {
        return toDefiniteMsg(messageId) != null;
    }

    /**
     * Null when the id names no fixed message.
     */
    public static DefiniteMsg toDefiniteMsg(String messageId) {
        // Linear scan over the 21 constants; the ids are distinct, so the first match is the only
        // one. Example: "516" returns SDK_INIT_SUCCESS, while "0516" or "" returns null, because
        // ids are compared as text.
        for (DefiniteMsg msg : DefiniteMsg.values()) {
            if (msg.getMessageID().equals(messageId)) {
                return msg;
            }
        }
        return null;
    }

    public enum DefiniteMsg {
        CUSTOMER_SERVICE("501"),
        COMPENSATE_ORDER("502"),
        CONVERT_CODE("503"),
        PRIVACY_POLICY_CHECK_CTRL("504"),
        VISIBLE_GAME_AGE_GRADE_ICON("505"),
        INVISIBLE_GAME_AGE_GRADE_ICON("506"),
        TOAST_PRIVACY_POLICY("507"),
        TOAST_PROTO_POLICY("508"),
        TOAST_ABOUT_INFO("509"),
        SDK_INIT("510"),
        POST_GAME_POINT("511"),
        GET_CHANNEL_ID("512"),
        GET_APP_COMPANY_ID("513"),
        GET_LOGO_URL_ARRAY("514"),
        MORE_RECOMMEND_GAME("515"),
        SDK_INIT_SUCCESS("516"),
        SDK_RESUME_GAME("517"),
        SEC_50_INTERSTITIAL("518"),
        SEC_50_REWARD_VIDEO("519"),
        TOP_BANNER_ON("520"),
        BOTTOM_BANNER_ON("521");

        private final String messageID;

        DefiniteMsg(String messageID) {
            this.messageID = messageID;
        }

        public String getMessageID() {
            return messageID;
        }
    }
}
