/*
 * Base for timer-driven tasks: a public Timer plus empty start, stop, cancel and tick hooks for
 * subclasses to override.
 */
package com.android.sns.sdk;

import java.util.Timer;

/**
 * 定时器任务基类
 */
public abstract class TimedTask {

    public Timer timer;

    public void onStart() {
    }

    public void onStop() {
    }

    public void onCancel() {
    }

    public void onTick(TaskProgress.ProgressListener progressListener, long delay, long period) {
    }
}
