/*
 * Once init registers it with the Application, the platform hands it every activity lifecycle
 * callback on the main thread. It first updates its own view of the current activities and then
 * replays the callback to each adapter in registration order. A count of started activities makes
 * the step from 0 to 1 also fire onForeground and the step back to 0 fire onBackground, each after
 * the per-activity callback. Adapters may register before init; they just receive nothing until
 * then. The game activity is recognized by a class name equal to UNITY_ACTIVITY_NAME.
 */
package com.android.sns.sdk.base.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.android.sns.sdk.base.constants.BaseJniConstants;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the application, the resumed activity and the game activity, and hands every activity
 * lifecycle callback on to the registered adapters.
 */
public final class ContextManager implements Application.ActivityLifecycleCallbacks {

    private Application application;
    private Activity activeActivity;
    private Activity gameActivity;
    // activities between onStart and onStop
    private int startedCount = 0;
    /**
     * CopyOnWriteArrayList lets an adapter register another while a dispatch loop runs; the new
     * adapter is not called by the loop already in progress.
     */
    private final List<LifecycleCallbacksAdapter> callbacks = new CopyOnWriteArrayList<>();

    private ContextManager() {
    }

    public static ContextManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Starts tracking afresh for this application.
     */
    public void init(Application application) {
        this.application = application;
        // Clearing old references keeps activities from a previous tracking run from being
        // reported.
        this.activeActivity = null;
        this.gameActivity = null;
        this.startedCount = 0;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Null until init has run.
     */
    public Context getApplicationContext() {
        return application == null ? null : application.getApplicationContext();
    }

    /**
     * The resumed activity; null after it pauses.
     */
    public Activity getActiveActivity() {
        return activeActivity;
    }

    /**
     * The live instance of UNITY_ACTIVITY_NAME, or null.
     */
    public Activity getGameActivity() {
        return gameActivity;
    }

    public void registerActivityLifecycleCallbacks(LifecycleCallbacksAdapter adapter) {
        callbacks.add(adapter);
    }

    private static boolean isGameActivity(Activity activity) {
        return BaseJniConstants.UNITY_ACTIVITY_NAME.equals(activity.getClass().getName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A later instance of the game activity replaces the earlier reference.
        if (isGameActivity(activity)) {
            gameActivity = activity;
        }
        for (LifecycleCallbacksAdapter adapter : callbacks) {
            adapter.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: the game starts (count 1, onForeground fires), a second activity opens on top
        // (2), the game stops (1) and nothing extra fires; when the second stops, the count
        // reaches 0 and onBackground fires.
        startedCount++;
        for (LifecycleCallbacksAdapter adapter : callbacks) {
            adapter.onActivityStarted(activity);
        }
        // first activity started: the app comes to the foreground
        if (startedCount == 1) {
            for (LifecycleCallbacksAdapter adapter : callbacks) {
                adapter.onForeground(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Overwritten by every resume, so it always names the most recently resumed activity.
        activeActivity = activity;
        for (LifecycleCallbacksAdapter adapter : callbacks) {
            adapter.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared only when the pausing activity is the one recorded, so a pause of another
        // activity never drops the current reference.
        if (activeActivity == activity) {
            activeActivity = null;
        }
        for (LifecycleCallbacksAdapter adapter : callbacks) {
            adapter.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decremented before the adapters are called; they see onActivityStopped and only then, at
        // zero, onBackground.
        startedCount--;
        for (LifecycleCallbacksAdapter adapter : callbacks) {
            adapter.onActivityStopped(activity);
        }
        // last started activity stopped: the app goes to the background
        if (startedCount == 0) {
            for (LifecycleCallbacksAdapter adapter : callbacks) {
                adapter.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (LifecycleCallbacksAdapter adapter : callbacks) {
            adapter.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Same identity rule: only the recorded game instance clears the reference, so destroying
        // an older instance keeps a newer one.
        if (gameActivity == activity) {
            gameActivity = null;
        }
        for (LifecycleCallbacksAdapter adapter : callbacks) {
            adapter.onActivityDestroyed(activity);
        }
    }

    /**
     * Empty defaults; override only what is needed.
     */
    public static class LifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        /**
         * The app's last started activity has stopped.
         */
        public void onBackground(Activity activity) {
        }

        /**
         * The app's first activity has started.
         */
        public void onForeground(Activity activity) {
        }
    }

    public static class InstanceHolder {

        /**
         * Created when InstanceHolder loads; the constructor does nothing, so getInstance has no
         * side effects.
         */
        private static volatile ContextManager instance = new ContextManager();

        private InstanceHolder() {
        }

        public static ContextManager getInstance() {
            return instance;
        }
    }
}
