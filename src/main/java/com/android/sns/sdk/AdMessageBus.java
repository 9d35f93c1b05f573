/*
 * Singleton bus that sends a message id two ways. sendMessage posts the id to the delivery queue's
 * registered handlers as a ProtocolMessage, then forwards the same id to the Unity game object.
 * notifyGame and notifyAdEvent choose which game-side method receives a string. reportAdStatus
 * sends an "ad_status" custom progress event using the application context.
 */
package com.android.sns.sdk;

import com.android.sns.sdk.base.constants.BaseJniConstants;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.msg.MsgDeliverQueue;
import com.android.sns.sdk.base.net.ProgressReport;
import com.unity3d.player.UnityPlayer;

/**
 * 消息总线: carries messages to the registered handlers and to the game.
 */
public final class AdMessageBus {

    private volatile String companyName;

    private AdMessageBus() {
    }

    /**
     * The holder class is initialized only on the first call, so the instance is created lazily
     * and the JVM's class initialization guards it across threads.
     */
    public static AdMessageBus getInstance() {
        return InstanceHolder.instance;
    }

    public void register(MessageHandler messageHandler) {
        MsgDeliverQueue.getInstance().register(messageHandler);
    }

    /**
     * The message goes to the registered handlers and to the game.
     */
    public void sendMessage(String messageId) {
        // The message goes to the queue with code 0, no payload and no delay, before the game is
        // notified.
        MsgDeliverQueue.getInstance().post(new ProtocolMessage(messageId, 0, null), 0L);
        notifyGame(messageId);
    }

    public void notifyGame(String messageId) {
        postMessage(BaseJniConstants.METHOD_MESSAGE, messageId);
    }

    public void notifyAdEvent(String adId) {
        postMessage(BaseJniConstants.METHOD_AD_EVENT, adId);
    }

    public void postMessage(String method, String message) {
        UnityPlayer.UnitySendMessage(BaseJniConstants.GAME_OBJECT, method, message);
    }

    /**
     * Reported as "<adId>|<style>|<code>".
     */
    public void reportAdStatus(String adId, String style, String code) {
        // For example, adId "a1", style "2" and code "3" give the event value "a1|2|3".
        ProgressReport.reportCustomEvent(ContextManager.getInstance().getApplicationContext(), "ad_status",
                adId + "|" + style + "|" + code);
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    private static class InstanceHolder {
        private static final AdMessageBus instance = new AdMessageBus();
    }
}
