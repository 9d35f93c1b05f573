/*
 * Pairs a protocol message with the handler meant to process it and tracks whether the task is
 * waiting in the delayed delivery queue.
 */
package com.android.sns.sdk;

import com.android.sns.sdk.base.msg.MsgDeliverQueue;

/**
 * 消息分发任务
 */
public class MessageDeliveryTask {
    private final String tag = "MessageDelivery";

    private final ProtocolMessage message;
    private final MessageHandler handler;

    private boolean queued;

    public MessageDeliveryTask(ProtocolMessage protocolMessage, MessageHandler messageHandler) {
        this.message = protocolMessage;
        this.handler = messageHandler;
    }

    public ProtocolMessage getTask() {
        return this.message;
    }

    /**
     * Synchronized on the task, so two deliveries of one task don't overlap. The handler runs only
     * if it accepts the message. A task with no handler takes itself out of the queue instead.
     */
    public void runDelivery() {
        synchronized (this) {
            if (this.handler != null) {
                if (this.handler.isHandledMessage(getTask())) {
                    this.handler.onMessage(this);
                }
            } else {
                removeFromQueue();
            }
        }
    }

    public boolean isQueued() {
        return this.queued;
    }

    /**
     * 更新消息发送状态
     */
    public void setQueued(boolean queued) {
        this.queued = queued;
    }

    /**
     * 从延时消息队列中移除
     */
    public void removeFromQueue() {
        MsgDeliverQueue.getInstance().removeWaitingDelivery(this);
        // The flag is cleared after removal, so isQueued reports false afterward even if the task
        // was never queued.
        this.queued = false;
    }
}
