package com.android.sns.sdk;

/**
 * A plugin that takes a callback when it is attached to an activity.
 */
public interface CallbackPlugin extends LifecycleListener {
    void setCallback(Callback callback);

    interface Callback {
    }
}
