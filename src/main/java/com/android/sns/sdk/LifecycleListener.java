/*
 * Callbacks an SDK component implements to receive the host Application and the Activity it works
 * with.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.app.Application;

/**
 * Activity&Application生命周期监听
 *
 */
public interface LifecycleListener {
    void attachActivity(Activity activity);

    void attachApplication(Application application);
}
