/*
 * Routes queue messages to the advert controller. A message is claimed only when its id names an
 * advert the controller holds, and onMessage then asks the controller to show that advert, passing
 * the delivery task with it.
 */
package com.android.sns.sdk;

/**
 * Takes the messages whose id is an advert the controller has, and shows that advert.
 */
public class AdvertMessageReceiver implements MessageHandler {

    private final AdvertController controller;

    public AdvertMessageReceiver(AdvertController controller) {
        this.controller = controller;
    }

    @Override
    public boolean isHandledMessage(ProtocolMessage message) {
        // A null message is declined before any lookup.
        return message != null && controller.getAd(message.getMessageId()) != null;
    }

    @Override
    public void onMessage(MessageDeliveryTask task) {
        controller.showAd(task.getTask().getMessageId(), task);
    }

    @Override
    public String getCallbackInfo(ProtocolMessage message) {
        return "";
    }

    @Override
    public String[] handleLogoMessage(ProtocolMessage message) {
        return new String[0];
    }
}
