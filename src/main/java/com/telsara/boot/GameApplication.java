/*
 * Starts the SDK inside Application.onCreate, before any activity exists, in a fixed order. The
 * context holder is set up first and the remote controller bound before plugins load. The
 * control-message handler and the "mi" init proxy follow, then startup, the OAID library and a
 * device report. A lifecycle callback then rechecks the plugins once the game's main activity is
 * created.
 */
package com.telsara.boot;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.android.sns.sdk.AdMessageBus;
import com.android.sns.sdk.AdvertController;
import com.android.sns.sdk.BiddingAdapterFactory;
import com.android.sns.sdk.BiddingInitProxy;
import com.android.sns.sdk.ControlMessageHandler;
import com.android.sns.sdk.DeviceInfoReporter;
import com.android.sns.sdk.PluginLoader;
import com.android.sns.sdk.StartupManager;
import com.android.sns.sdk.base.constants.BaseJniConstants;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.oaid.OAIDHelper;

/**
 * The app's start: sets the SDK going before the game activity is created.
 */
public class GameApplication extends Application {

    private static final String TAG = "GameApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        // First, because later steps take the context from ContextManager.
        ContextManager.getInstance().init(this);
        // The remote controller must be bound before the plugins attach to the application.
        AdvertController.getInstance().bindRemoteController();
        PluginLoader.loadRemotePlugins();
        AdMessageBus.getInstance().register(new ControlMessageHandler(this));
        // Null when the publisher has no init proxy. For "mi" it marks the SDK ready; without
        // that, adapter loads fail with CUSTOM_INIT_ERROR.
        BiddingInitProxy initProxy = BiddingAdapterFactory.getInstance().createInitProxy("mi");
        if (initProxy != null) {
            initProxy.init(this);
        }
        StartupManager.start();
        // The library must be initialised before initOAID asks it for the identifier.
        OAIDHelper.initLibrary();
        OAIDHelper.initOAID(this, new OAIDHelper.IOaidUpdate() {
            @Override
            public void update(String oaid) {
                // The identifier arrives through this callback and is only logged here.
                Log.i(TAG, "oaid " + oaid);
            }
        });
        new DeviceInfoReporter().reportDeviceInfo(this);
        ContextManager.getInstance().registerActivityLifecycleCallbacks(new ContextManager.LifecycleCallbacksAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Compared by class name, so only the activity named by UNITY_ACTIVITY_NAME
                // triggers the plugin recheck.
                if (BaseJniConstants.UNITY_ACTIVITY_NAME.equals(activity.getClass().getName())) {
                    PluginLoader.doubleCheckPlugins();
                }
            }
        });
    }
}
