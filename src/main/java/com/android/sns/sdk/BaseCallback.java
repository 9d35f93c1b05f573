package com.android.sns.sdk;

import android.app.Activity;
import android.app.Application;

/**
 * The life cycle and preload calls every remote controller takes.
 */
public interface BaseCallback {
    void preload(String key);

    void onApplicationCreate(Application application);

    void onActivityAttach(Activity activity);

    String getVersion();
}
