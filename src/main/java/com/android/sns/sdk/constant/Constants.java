package com.android.sns.sdk.constant;

/**
 * The publisher's details shown to the player. Plain placeholders: fill in the real ones for a
 * release.
 */
public final class Constants {
    public static final String COMPANY_NAME = "示例游戏有限公司";
    public static final String COPYRIGHT = "示例游戏有限公司";
    public static final String REGISTRATION = "0000SR000000";
    public static final String PUBLISHER = "示例出版社";
    public static final String APPROVE = "国新出审[0000]0000号";
    public static final String PUBLICATION = "ISBN 000-0-0000-0000-0";
    public static final String LOGO_URL = "";
    /**
     * This build has the decompose package, so the game is told of a rating itself.
     */
    public static final boolean DECOMPOSE = true;

    private Constants() {
    }
}
