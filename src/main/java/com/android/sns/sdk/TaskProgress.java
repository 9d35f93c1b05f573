package com.android.sns.sdk;

public class TaskProgress {

    /**
     * Called on each tick of a timed task, with the tick count (from 1).
     */
    public interface ProgressListener {
        void onProgress(int currentCount);
    }
}
