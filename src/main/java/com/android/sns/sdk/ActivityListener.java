/*
 * Callbacks for activity lifecycle stages, named events and visibility changes.
 */
package com.android.sns.sdk;

public interface ActivityListener {

    void onResume();

    void onPause();

    void onDestroy();

    void onEvent(String event);

    void onVisibilityChanged(boolean visible);
}
