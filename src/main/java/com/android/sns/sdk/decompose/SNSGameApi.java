package com.android.sns.sdk.decompose;

import android.app.Activity;

import com.android.sns.sdk.ActivityLauncher;
import com.android.sns.sdk.AdMessageBus;
import com.android.sns.sdk.base.constants.BaseJniConstants;
import com.android.sns.sdk.base.manager.ContextManager;

/**
 * The calls the SDK makes on the game's behalf.
 */
public final class SNSGameApi {

    /**
     * The channel's app store, where the game's page is opened.
     */
    private static final String CHANNEL_STORE = "com.xiaomi.market";

    private SNSGameApi() {
    }

    public static void notifyGame5StarComment() {
        AdMessageBus.getInstance().postMessage(BaseJniConstants.METHOD_5_STAR, "5");
    }

    public static void jumpToChannelStore() {
        Activity activity = ContextManager.getInstance().getGameActivity();
        if (activity != null) {
            ActivityLauncher.openUriInApp(activity, "market://details?id=" + activity.getPackageName(), CHANNEL_STORE, 0);
        }
    }
}
