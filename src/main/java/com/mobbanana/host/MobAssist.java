package com.mobbanana.host;

import android.os.Bundle;

import com.android.sns.sdk.ProtocolMessage;
import com.android.sns.sdk.base.msg.MessageTranslator;
import com.android.sns.sdk.base.msg.MsgDeliverQueue;

/**
 * The SDK calls the game makes: each becomes a message on the delivery queue.
 */
public final class MobAssist {

    private MobAssist() {
    }

    /**
     * Shows the advert with this id after the delay, in milliseconds.
     */
    public static void showSNSInsertDelay(String adId, int delayMillis) {
        MsgDeliverQueue.getInstance().post(new ProtocolMessage(adId, 0, null), delayMillis);
    }

    public static void showSNSNative(String adId) {
        MsgDeliverQueue.getInstance().post(new ProtocolMessage(adId, 0, null), 0L);
    }

    public static void uploadLevel(int level) {
        Bundle bundle = new Bundle();
        bundle.putString("GameMSG1", String.valueOf(level));
        MsgDeliverQueue.getInstance().post(new ProtocolMessage(
                MessageTranslator.DefiniteMsg.POST_GAME_POINT.getMessageID(), 0, bundle), 0L);
    }
}
