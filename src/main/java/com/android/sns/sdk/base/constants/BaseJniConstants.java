package com.android.sns.sdk.base.constants;

/**
 * Names shared with the game side.
 */
public final class BaseJniConstants {
    public static final String UNITY_ACTIVITY_NAME = "com.telsara.boot.FakerActivity";
    // ProgressReport gzips the bodies it sends
    public static final String HEADER_CONTENT_ENCODING = "gzip";
    // game object and methods reached through UnityPlayer.UnitySendMessage
    public static final String GAME_OBJECT = "SNSGameManager";
    public static final String METHOD_MESSAGE = "OnSdkMessage";
    public static final String METHOD_AD_EVENT = "OnAdEvent";
    public static final String METHOD_5_STAR = "On5StarComment";

    private BaseJniConstants() {
    }
}
