/*
 * Lets code watch activities by their class name. registerListener files listeners under a name,
 * and the singleton's constructor hooks one adapter into ContextManager; on each pause or resume
 * that adapter looks up the listeners filed under the activity's class name and calls
 * onActivityLeave or onActivityReturn on each. Nothing fires until ContextManager.init has
 * registered itself with the Application. Listeners are only added, never removed, and the map is
 * touched only under the manager's lock.
 */
package com.android.sns.sdk;

import android.app.Activity;

import com.android.sns.sdk.base.manager.ContextManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tells listeners when an activity of a given class name pauses (leave) or resumes (return).
 */
public final class ProxyManager {

    /**
     * Keyed by the fully qualified runtime class name as Class.getName gives it; a listener
     * registered twice under one name is called twice.
     */
    private final Map<String, List<ProxyLifecycleListener>> listeners = new HashMap<>();

    private ProxyManager() {
        ContextManager.getInstance().registerActivityLifecycleCallbacks(new ContextManager.LifecycleCallbacksAdapter() {
            @Override
            public void onActivityPaused(Activity activity) {
                for (ProxyLifecycleListener listener : listenersOf(activity)) {
                    listener.onActivityLeave(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (ProxyLifecycleListener listener : listenersOf(activity)) {
                    listener.onActivityReturn(activity);
                }
            }
        });
    }

    public static ProxyManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Synchronized with listenersOf, so a registration from another thread never races the lookup
     * made during a callback.
     */
    public synchronized void registerListener(String activityName, ProxyLifecycleListener listener) {
        List<ProxyLifecycleListener> list = listeners.get(activityName);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(activityName, list);
        }
        list.add(listener);
    }

    // a copy, so a listener may register another while being called
    private synchronized List<ProxyLifecycleListener> listenersOf(Activity activity) {
        // Matches the exact runtime class, so a subclass of a watched activity has its own name
        // and is not covered.
        List<ProxyLifecycleListener> list = listeners.get(activity.getClass().getName());
        return list == null ? new ArrayList<ProxyLifecycleListener>() : new ArrayList<>(list);
    }

    public static class InstanceHolder {

        /**
         * Built when InstanceHolder first loads, on the first getInstance call; that call also
         * registers the adapter with ContextManager.
         */
        private static volatile ProxyManager instance = new ProxyManager();

        private InstanceHolder() {
        }

        public static ProxyManager getInstance() {
            return instance;
        }
    }
}
