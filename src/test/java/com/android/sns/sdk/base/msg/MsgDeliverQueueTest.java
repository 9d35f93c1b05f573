/*
 * Tests MsgDeliverQueue's delayed delivery through AdMessageBus. Each test registers a handler
 * that claims only id "9001" and records each task it receives. Delays run on the paused main
 * looper, and idle() advances them. The private "waiting" map is read by reflection to see which
 * tasks are still pending, and removeFromQueue must cancel a task before its delay ends.
 */
package com.android.sns.sdk.base.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.sns.sdk.AdMessageBus;
import com.android.sns.sdk.MessageDeliveryTask;
import com.android.sns.sdk.MessageHandler;
import com.android.sns.sdk.ProtocolMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MsgDeliverQueueTest {

    /**
     * Collects, in delivery order, the tasks passed to this test instance's handler.
     */
    private final List<MessageDeliveryTask> delivered = new ArrayList<>();
    /**
     * A process-wide singleton, so tasks left by other tests can share its map; waiting()
     * therefore matches messages by identity.
     */
    private final MsgDeliverQueue queue = MsgDeliverQueue.getInstance();

    @Before
    public void setUp() {
        // setUp runs before each test, so every test instance adds its own handler that records
        // into its own list.
        AdMessageBus.getInstance().register(new MessageHandler() {
            public boolean isHandledMessage(ProtocolMessage m) {
                return "9001".equals(m.getMessageId());
            }

            public void onMessage(MessageDeliveryTask task) {
                delivered.add(task);
            }

            public String getCallbackInfo(ProtocolMessage m) {
                return "";
            }

            public String[] handleLogoMessage(ProtocolMessage m) {
                return new String[0];
            }
        });
    }

    @Test
    public void handledMessageIsDeliveredAfterItsDelayAndLeavesTheQueue() throws Exception {
        ProtocolMessage handled = new ProtocolMessage("9001", 0, null);
        // 9002 goes in with no delay, but no handler here claims it, so it must never show up in
        // delivered.
        queue.post(handled, 500);
        queue.post(new ProtocolMessage("9002", 0, null), 0);
        // At 499 ms the 9001 task must still be pending. At 500 ms it is delivered once, marked
        // not queued and removed from the map, and a further second brings no repeat.
        idle(499);
        assertTrue(delivered.isEmpty());
        assertFalse(waiting(handled).isEmpty());
        idle(1);
        assertEquals(1, delivered.size());
        MessageDeliveryTask task = delivered.get(0);
        assertEquals(handled, task.getTask());
        assertFalse(task.isQueued());
        assertTrue(waiting(handled).isEmpty());
        idle(1000);
        assertEquals(1, delivered.size());
    }

    @Test
    public void taskRemovedBeforeItsDelayNeverRuns() throws Exception {
        ProtocolMessage message = new ProtocolMessage("9001", 0, null);
        // The task is cancelled 100 ms in, while it is still queued; after its 500 ms deadline has
        // passed it must not have run.
        queue.post(message, 500);
        idle(100);
        List<MessageDeliveryTask> tasks = waiting(message);
        assertFalse(tasks.isEmpty());
        for (MessageDeliveryTask task : tasks) {
            assertTrue(task.isQueued());
            task.removeFromQueue();
            assertFalse(task.isQueued());
        }
        idle(1000);
        assertTrue(delivered.isEmpty());
    }

    @SuppressWarnings("unchecked")
    private List<MessageDeliveryTask> waiting(ProtocolMessage message) throws Exception {
        Field field = MsgDeliverQueue.class.getDeclaredField("waiting");
        field.setAccessible(true);
        List<MessageDeliveryTask> tasks = new ArrayList<>();
        for (MessageDeliveryTask task : ((Map<MessageDeliveryTask, Runnable>) field.get(queue)).keySet()) {
            if (task.getTask() == message) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward and runs only the tasks due by the new
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
