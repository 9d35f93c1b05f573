/*
 * Routes ad requests between the game's message layer and an ad plugin created by reflection.
 * bindRemoteController creates the plugin stub once and keeps its SdkCallback, and almost every
 * public method forwards to that callback and does nothing while it is null, so binding has to
 * come before attachApplication and the show, hide and state calls. showAd gets the ad from the
 * plugin, records top and bottom banners, and hooks the shared AdvertEventListener, whose exposure
 * and close callbacks set isVisible and notify every recorded banner. AdActionReporter pairs the
 * name and key stored by onAdAction with the game activity leaving and returning, and reports both
 * events.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.ArrayMap;

import com.android.sns.sdk.ab.entry.SDKResponseEntry;
import com.android.sns.sdk.base.constants.BaseJniConstants;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.msg.MessageTranslator;
import com.android.sns.sdk.base.net.ProgressReport;
import com.android.sns.sdk.base.ref.ReflectHelper;
import com.android.sns.sdk.base.task.SDKTaskManager;
import com.android.sns.sdk.base.util.StringUtil;
import com.android.sns.sdk.constant.GlobalConstants;
import com.android.sns.sdk.plugs.ad.ErrorCode;
import com.android.sns.sdk.plugs.remote.IRemoteCtrlStub;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告总控制器
 * <p>
 * 主要功能：
 * 1.接受消息管理器的消息，然后在这里调用对应的插屏,文本等广告
 * <p>
 * 2.接受广告订阅者的请求，在这里统一调用插屏,文本等广告
 *
 */
public final class AdvertController implements LifecycleListener {

    private static final String TAG = "AdvertPlugsCtrl";
    private Context appContext;

    /**
     * Volatile so that the reference written under the lock in bindRemoteController is seen by the
     * unsynchronized readers. It stays null until binding succeeds.
     */
    private volatile SdkCallback remoteCtrl;

    /**
     * One listener instance is shared by every ad passed through showAd, and its callbacks change
     * this controller's fields.
     */
    private AdEventListener adEventListener = new AdvertEventListener();

    /**
     * Banners keyed by their show message id. Only the top and bottom banner ids are put here, and
     * nothing in this class removes entries.
     */
    private ArrayMap<String, MultiSourceAd> bannerAds;
    /**
     * The last ad passed to onEvent. It is detached if a different ad replaces it while an
     * interstitial is visible.
     */
    private MultiSourceAd currentAd;

    private AdActionReporter actionReporter;
    /**
     * adKey and adName are set together by onAdAction and cleared by AdActionReporter once
     * reported.
     */
    private String adKey;
    private String adName;

    // 插屏是否正在展示
    private boolean isVisible;
    /**
     * Wall-clock milliseconds of the latest type 3 exposure. It is 0 until the first one.
     */
    private long lastExposureTime;
    /**
     * Registered on the message bus in attachApplication, and only when the plugin is already
     * bound.
     */
    private AdvertMessageReceiver exposureListener;

    public static class ControllerHolder {
        /**
         * Created eagerly when ControllerHolder is first loaded, so getInstance never returns
         * null.
         */
        private static volatile AdvertController INSTANCE = new AdvertController();

        private ControllerHolder() {
        }

        public static AdvertController getInstance() {
            return INSTANCE;
        }
    }

    private AdvertController() {
        this.bannerAds = new ArrayMap<>();
        this.currentAd = null;
        this.actionReporter = new AdActionReporter();
        this.isVisible = false;
        this.lastExposureTime = 0L;
        this.exposureListener = new AdvertMessageReceiver(this);
    }

    public static AdvertController getInstance() {
        return ControllerHolder.getInstance();
    }

    /**
     * Posts a state JSON for adId under "ThreadGetState" on a worker thread. If the plugin has a
     * handler for adId, the ad's own getStateJson is posted. Otherwise a default with state "0",
     * timeInterval "30", totalClickTime 0 and act "60" is posted. Nothing is posted while unbound.
     */
    public void requestAdState(String adId) {
        if (this.remoteCtrl != null) {
            final MultiSourceAd ad = this.remoteCtrl.getResponseHandler(adId);
            if (ad != null) {
                SDKTaskManager.getInstance().executeWorkTask(new Runnable() {
                    @Override
                    public void run() {
                        AdMessageBus.getInstance().postMessage("ThreadGetState", ad.getStateJson());
                    }
                });
                return;
            }
            final JSONObject defaultState = new JSONObject();
            try {
                defaultState.put("id", adId);
                defaultState.put("state", "0");
                defaultState.put("timeInterval", "30");
                defaultState.put("totalClickTime", 0);
                defaultState.put("act", "60");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SDKTaskManager.getInstance().executeWorkTask(new Runnable() {
                @Override
                public void run() {
                    AdMessageBus.getInstance().postMessage("ThreadGetState", defaultState.toString());
                }
            });
        }
    }

    public long getLastExposureTime() {
        return this.lastExposureTime;
    }

    public void preloadAd(String adId) {
        if (this.remoteCtrl != null) {
            this.remoteCtrl.preload(adId);
        }
    }

    public AdEventListener getListener() {
        return this.adEventListener;
    }

    @Override
    public void attachApplication(Application application) {
        // The application context is kept for the custom event reports made by AdActionReporter.
        this.appContext = application.getApplicationContext();
        if (this.remoteCtrl != null) {
            this.remoteCtrl.onApplicationCreate(application);
            AdMessageBus.getInstance().register(this.exposureListener);
        }
        // Registered whether or not the plugin is bound, so the in/out reporting works even before
        // binding.
        ProxyManager.getInstance().registerListener(BaseJniConstants.UNITY_ACTIVITY_NAME, this.actionReporter);
    }

    @Override
    public void attachActivity(Activity activity) {
        if (this.remoteCtrl != null) {
            this.remoteCtrl.onActivityAttach(activity);
        }
    }

    public void dispatchResponse(SDKResponseEntry responseEntry) {
        if (this.remoteCtrl != null) {
            this.remoteCtrl.onResponse(responseEntry);
        }
    }

    public void attachContext(Context context) {
        if (this.remoteCtrl != null) {
            this.remoteCtrl.onContextReady(context);
        }
    }

    /**
     * The lock and the null check make repeat calls no-ops once a callback is stored. If
     * reflection returns no stub, remoteCtrl stays null and a later call tries again.
     */
    public void bindRemoteController() {
        synchronized (this) {
            if (this.remoteCtrl != null) {
                return;
            }
            IRemoteCtrlStub remoteStub = (IRemoteCtrlStub) ReflectHelper.createInstanceByName(GlobalConstants.ADVERT_PLUGIN_REMOTE, new Class[0], new Object[0]);
            if (remoteStub != null) {
                SdkCallback callback = (SdkCallback) remoteStub.stub();
                if (callback instanceof SdkCallback) {
                    this.remoteCtrl = callback;
                }
            }
        }
    }

    /**
     * Forwarded to the plugin as onFailed for adId.
     */
    public void reportPosterClick(String adId) {
        if (this.remoteCtrl != null) {
            this.remoteCtrl.onFailed(adId);
        }
    }

    public void setAdVisibleState(String adId, boolean visible) {
        if (this.remoteCtrl != null) {
            // Forwarded to the plugin as onStateChanged with the given visibility.
            this.remoteCtrl.onStateChanged(adId, visible);
        }
    }

    /**
     * Does nothing when unbound or when the plugin has no ad for adId. Banner ids are stored
     * before showing so that a later interstitial exposure or close can reach them. The listener
     * and the game info are applied before canShow, which is checked against the game activity.
     */
    public void showAd(String adId, MessageDeliveryTask messageDeliveryTask) {
        MultiSourceAd ad = getAd(adId);
        if (ad != null) {
            if (adId.equalsIgnoreCase(MessageTranslator.DefiniteMsg.TOP_BANNER_ON.getMessageID()) || adId.equalsIgnoreCase(MessageTranslator.DefiniteMsg.BOTTOM_BANNER_ON.getMessageID())) {
                this.bannerAds.put(adId, ad);
            }
            ad.addListener(this.adEventListener);
            ad.applyGameInfo(messageDeliveryTask);
            if (ad.canShow(ContextManager.getInstance().getGameActivity(), true)) {
                ad.show(ContextManager.getInstance().getGameActivity());
            }
        }
    }

    public <T extends MultiSourceAd> MultiSourceAd getAd(String adId) {
        if (this.remoteCtrl == null) {
            return null;
        }
        // Returns the plugin's ad for adId, or null while unbound.
        return this.remoteCtrl.getResponseHandler(adId);
    }

    public void hideAd(String adId) {
        if (this.remoteCtrl != null) {
            // Forwarded to the plugin as onSuccess for adId.
            this.remoteCtrl.onSuccess(adId);
        }
    }

    /**
     * Listens to the Unity game activity. For example, after onAdAction("x","k"), leaving reports
     * "ad_action_out" with "x|k" and clears both fields, so a return that follows reports nothing
     * unless a new action was stored in between.
     */
    public class AdActionReporter extends ProxyLifecycleListener {
        private AdActionReporter() {
        }

        @Override
        public void onActivityLeave(Activity activity) {
            super.onActivityLeave(activity);
            if (StringUtil.isNotEmptyString(AdvertController.this.adName)) {
                ProgressReport.reportCustomEvent(AdvertController.this.appContext, "ad_action_out", AdvertController.this.adName + "|" + AdvertController.this.adKey);
                AdvertController.this.adName = null;
                AdvertController.this.adKey = null;
            }
        }

        @Override
        public void onActivityReturn(Activity activity) {
            super.onActivityReturn(activity);
            if (StringUtil.isNotEmptyString(AdvertController.this.adName)) {
                ProgressReport.reportCustomEvent(AdvertController.this.appContext, "ad_action_in", AdvertController.this.adName);
                // Only the name is cleared here, so a key stored by a newer action survives until
                // the next leave.
                AdvertController.this.adName = null;
            }
        }
    }

    public class AdvertEventListener implements AdvertListener {
        private AdvertEventListener() {
        }

        /**
         * Type 3 marks an interstitial as visible and notifies all recorded banners. A type 1
         * exposure for a recorded banner while an interstitial is still visible notifies just that
         * banner, so a banner shown late also learns of it.
         */
        @Override
        public void onAdExposure(String adId, int type) {
            // 插屏展示时通知所有横幅
            if (type == 3) {
                AdvertController.this.isVisible = true;
                AdvertController.this.lastExposureTime = System.currentTimeMillis();
                if (AdvertController.this.bannerAds.values() != null && AdvertController.this.bannerAds.values().size() > 0) {
                    for (MultiSourceAd ad : AdvertController.this.bannerAds.values()) {
                        if (ad != null) {
                            ad.onInterstitialShown();
                        }
                    }
                }
            }
            if (type == 1 && AdvertController.this.isVisible && AdvertController.this.bannerAds != null && AdvertController.this.bannerAds.get(adId) != null) {
                AdvertController.this.bannerAds.get(adId).onInterstitialShown();
            }
        }

        @Override
        public void onAdClose(String adId, int type) {
            // Only type 3 closes are handled. They clear isVisible and tell every recorded banner
            // that the interstitial has closed.
            if (type == 3) {
                AdvertController.this.isVisible = false;
                if (AdvertController.this.bannerAds.values() != null && AdvertController.this.bannerAds.values().size() > 0) {
                    for (MultiSourceAd ad : AdvertController.this.bannerAds.values()) {
                        if (ad != null) {
                            ad.onInterstitialClosed();
                        }
                    }
                }
            }
        }

        @Override
        public void onAdAction(String name, String key) {
            // A new action overwrites one that has not been reported yet.
            AdvertController.this.adName = name;
            AdvertController.this.adKey = key;
        }

        @Override
        public void onEvent(String adId, MultiSourceAd multiSourceAd) {
            // When an interstitial is visible and a different ad arrives, the old one is reported
            // with both ids, detached from the game activity and its channels are resumed. In
            // every case the new ad becomes currentAd.
            if (AdvertController.this.currentAd != null && AdvertController.this.isVisible) {
                if (AdvertController.this.currentAd != multiSourceAd) {
                    ProgressReport.reportCustomEventNewPoint(AdvertController.this.appContext, String.format("%s\u5c55\u793a\u4e2d\u7684\u63d2\u5c4f\u88ab%s\u66ff\u4ee3", AdvertController.this.currentAd.getAdId(), adId));
                    AdvertController.this.currentAd.detachAdFromActivity(ContextManager.getInstance().getGameActivity());
                    AdvertController.this.currentAd.resumeChannels(ContextManager.getInstance().getGameActivity());
                }
            }
            AdvertController.this.currentAd = multiSourceAd;
        }

        @Override
        public void onAdClick(String adId) {
        }

        @Override
        public void onAdReady(String adId) {
        }

        @Override
        public void onAdError(String adId, ErrorCode code) {
        }
    }
}
