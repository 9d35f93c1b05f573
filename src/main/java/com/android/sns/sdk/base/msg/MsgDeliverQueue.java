/*
 * Fans each posted ProtocolMessage out to every registered MessageHandler. post wraps one
 * MessageDeliveryTask per handler in a Runnable, marks it queued, records it in the waiting map
 * and schedules it on the main looper after the delay. removeWaitingDelivery cancels a task that
 * has not run yet. A handler registered after a post does not get that message.
 */
package com.android.sns.sdk.base.msg;

import android.os.Handler;
import android.os.Looper;

import com.android.sns.sdk.MessageDeliveryTask;
import com.android.sns.sdk.MessageHandler;
import com.android.sns.sdk.ProtocolMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 延时消息队列: each posted message becomes one task per registered handler, delivered on the main
 * thread when its delay is up.
 */
public final class MsgDeliverQueue {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MessageHandler> handlers = new CopyOnWriteArrayList<>();
    private final Map<MessageDeliveryTask, Runnable> waiting = new ConcurrentHashMap<>();

    private MsgDeliverQueue() {
    }

    public static MsgDeliverQueue getInstance() {
        return InstanceHolder.instance;
    }

    public void register(MessageHandler messageHandler) {
        // Registering the same handler again is ignored, so it gets each message once.
        if (!handlers.contains(messageHandler)) {
            handlers.add(messageHandler);
        }
    }

    public void post(ProtocolMessage message, long delayMillis) {
        for (MessageHandler messageHandler : handlers) {
            // Each handler gets its own task, so cancelling one handler's delivery leaves the
            // others scheduled.
            final MessageDeliveryTask task = new MessageDeliveryTask(message, messageHandler);
            task.setQueued(true);
            Runnable delivery = new Runnable() {
                @Override
                public void run() {
                    task.runDelivery();
                    // A task the handler left queued has had its turn.
                    if (task.isQueued()) {
                        task.removeFromQueue();
                    }
                }
            };
            // Recorded before scheduling, so the runnable can be found for cancelling from the
            // moment it may run.
            waiting.put(task, delivery);
            handler.postDelayed(delivery, delayMillis);
        }
    }

    public void removeWaitingDelivery(MessageDeliveryTask task) {
        // remove gives null for a task never posted or already cancelled, so a repeated call does
        // nothing.
        Runnable delivery = waiting.remove(task);
        if (delivery != null) {
            handler.removeCallbacks(delivery);
        }
    }

    private static class InstanceHolder {
        private static final MsgDeliverQueue instance = new MsgDeliverQueue();
    }
}
