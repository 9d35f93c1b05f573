/*
 * Singleton that delivers periodic ticks to a ProgressListener through java.util.Timer. onTick
 * remembers its listener, delay and interval, then builds and schedules a fresh TickTask and
 * Timer. onCancel stops the timer only while a task is marked running. onStart replays the
 * remembered arguments when no task is running. The listener is called on the Timer's background
 * thread.
 */
package com.android.sns.sdk;

import java.util.Timer;
import java.util.TimerTask;

public class TimerScheduler extends TimedTask {

    private TickTask tickTask;

    private TaskProgress.ProgressListener listener;
    private long delayTime;
    private long timeGap;

    @Override
    public void onCancel() {
        // A cancelled Timer cannot schedule tasks again, so onTick always creates a new one.
        if (tickTask != null && tickTask.isRunning() && timer != null) {
            timer.cancel();
            tickTask.setRunning(false);
        }
    }

    /**
     * Ticks again with what onTick was last given, unless a tick task is still running.
     */
    @Override
    public void onStart() {
        if (listener != null && (tickTask == null || !tickTask.isRunning())) {
            onTick(listener, delayTime, timeGap);
        }
    }

    @Override
    public void onTick(TaskProgress.ProgressListener listener, long delayTime, long timeGap) {
        this.listener = listener;
        this.delayTime = delayTime;
        this.timeGap = timeGap;
        // A new TickTask each time means the count restarts, so ticks report 1, 2, 3 and so on
        // from this call.
        tickTask = new TickTask();
        TickTask.attachListener(tickTask, listener);
        tickTask.setRunning(true);
        timer = new Timer();
        // The first tick fires after delayTime ms, then again about every timeGap ms, measured
        // from the previous run.
        timer.schedule(tickTask, delayTime, timeGap);
    }

    public static class TickTask extends TimerTask {

        private TaskProgress.ProgressListener listener;

        /**
         * Set only by TimerScheduler; run never changes it.
         */
        private boolean running = false;

        private int tickCount = 0;

        private TickTask() {
        }

        public static void attachListener(TickTask target, TaskProgress.ProgressListener listener) {
            target.setListener(listener);
        }

        @Override
        public void run() {
            ++tickCount;
            if (listener != null) {
                listener.onProgress(tickCount);
            }
        }

        public boolean isRunning() {
            return running;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        private void setListener(TaskProgress.ProgressListener listener) {
            this.listener = listener;
        }
    }

    private TimerScheduler() {
    }

    public static TimerScheduler getInstance() {
        return TimerScheduler.InstanceHolder.getInstance();
    }

    public static class InstanceHolder {

        private static volatile TimerScheduler instance = new TimerScheduler();

        private InstanceHolder() {
        }

        public static TimerScheduler getInstance() {
            return instance;
        }
    }
}
