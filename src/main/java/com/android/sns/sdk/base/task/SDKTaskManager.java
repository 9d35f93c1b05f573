package com.android.sns.sdk.base.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One worker thread for background work; delayed work waits on the main looper first.
 */
public final class SDKTaskManager {

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SDKTaskManager() {
    }

    public static SDKTaskManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void executeWorkTask(Runnable task) {
        worker.execute(task);
    }

    /**
     * After delayMs the task runs on the worker thread, not the main thread.
     */
    public void postDelayed(final Runnable task, long delayMs) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                executeWorkTask(task);
            }
        }, delayMs);
    }

    public static class InstanceHolder {

        private static volatile SDKTaskManager instance = new SDKTaskManager();

        private InstanceHolder() {
        }

        public static SDKTaskManager getInstance() {
            return instance;
        }
    }
}
