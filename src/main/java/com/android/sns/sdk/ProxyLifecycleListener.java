package com.android.sns.sdk;

import android.app.Activity;

/**
 * Told when a watched activity pauses or resumes (see ProxyManager). Empty defaults.
 */
public class ProxyLifecycleListener {

    public void onActivityLeave(Activity activity) {
    }

    public void onActivityReturn(Activity activity) {
    }
}
