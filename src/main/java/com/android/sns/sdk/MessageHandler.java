package com.android.sns.sdk;

/**
 * Takes the messages that the delivery queue hands out.
 */
public interface MessageHandler {
    boolean isHandledMessage(ProtocolMessage message);

    void onMessage(MessageDeliveryTask task);

    String getCallbackInfo(ProtocolMessage message);

    String[] handleLogoMessage(ProtocolMessage message);
}
