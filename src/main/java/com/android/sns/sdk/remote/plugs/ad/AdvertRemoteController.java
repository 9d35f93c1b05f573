/*
 * Holds one ad object per advert of the latest server answer, keyed by advert id, and routes
 * forwarded calls to it by that id. onResponse builds the map, and the lifecycle hooks keep the
 * context and resume every ad when an activity attaches. The callback methods look up the ad whose
 * id arrives as their string argument, and do nothing when no ad matches. Any call made before the
 * first answer therefore finds no ad.
 */
package com.android.sns.sdk.remote.plugs.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.sns.sdk.ChannelAdvertPolicy;
import com.android.sns.sdk.InterstitialAdapter;
import com.android.sns.sdk.MultiSourceAd;
import com.android.sns.sdk.PlainAdvert;
import com.android.sns.sdk.RewardVideoAdapter;
import com.android.sns.sdk.SdkCallback;
import com.android.sns.sdk.ab.entry.AdvertEntry;
import com.android.sns.sdk.ab.entry.ConfigEntry;
import com.android.sns.sdk.ab.entry.GlobalEntryHolder;
import com.android.sns.sdk.ab.entry.SDKResponseEntry;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.plugs.remote.IRemoteCtrlStub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告插件的远程控制器: builds the adverts of the server's answer and carries out what
 * AdvertController forwards to it.
 */
public class AdvertRemoteController implements IRemoteCtrlStub, SdkCallback {

    private static final String VERSION = "1";

    /**
     * Concurrent map because answers, lifecycle hooks and forwarded calls may reach it from
     * different threads. It is keyed by AdvertEntry.getID(), so a later advert with the same id
     * replaces the earlier one.
     */
    private final Map<String, MultiSourceAd> ads = new ConcurrentHashMap<>();
    private Context context;

    @Override
    public Object stub() {
        return this;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public void onApplicationCreate(Application application) {
        this.context = application.getApplicationContext();
    }

    @Override
    public void onContextReady(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onActivityAttach(Activity activity) {
        for (MultiSourceAd ad : ads.values()) {
            ad.onResume(activity);
        }
    }

    /**
     * Caches the answer and builds one ad per advert, by its exposure style.
     */
    @Override
    public void onResponse(SDKResponseEntry responseEntry) {
        // The answer is cached before the ads are built, so it is stored even if building one of
        // them throws.
        GlobalEntryHolder.getInstance().setResponseCache(responseEntry);
        // Falls back to the shared application context when neither lifecycle hook has run yet;
        // the adapters below take this context.
        if (context == null) {
            context = ContextManager.getInstance().getApplicationContext();
        }
        ConfigEntry config = responseEntry.getConfig();
        // Each answer replaces the whole set: ids missing from the new answer are no longer found
        // by getResponseHandler.
        ads.clear();
        for (AdvertEntry advert : responseEntry.getAdverts()) {
            MultiSourceAd ad;
            // Style 3 gives an interstitial, 4 a reward video and 1 the channel policy; every
            // other value, 2 included, gives a plain advert. For example, "160" with style 3
            // becomes an InterstitialAdapter.
            switch (advert.getExposureStyle()) {
                case 3:
                    ad = new InterstitialAdapter(context, advert, config);
                    break;
                case 4:
                    ad = new RewardVideoAdapter(context, advert, config);
                    break;
                case 1:
                    ad = new ChannelAdvertPolicy(context, advert, config);
                    break;
                default:
                    ad = new PlainAdvert(context, advert, config);
                    break;
            }
            ads.put(advert.getID(), ad);
        }
    }

    @Override
    public MultiSourceAd getResponseHandler(String key) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        return key == null ? null : ads.get(key);
    }

    @Override
    public void preload(String key) {
        MultiSourceAd ad = getResponseHandler(key);
        if (ad != null) {
            // Loads ahead with the game activity held by ContextManager, which the ad then shows
            // from.
            ad.preload(ContextManager.getInstance().getGameActivity());
        }
    }

    /**
     * AdvertController.hideAd: the ad is closed.
     */
    @Override
    public void onSuccess(String msg) {
        MultiSourceAd ad = getResponseHandler(msg);
        if (ad != null) {
            ad.close();
        }
    }

    /**
     * AdvertController.reportPosterClick: a click on the ad's poster.
     */
    @Override
    public void onFailed(String code) {
        MultiSourceAd ad = getResponseHandler(code);
        if (ad != null) {
            ad.notifyChannelClick();
        }
    }

    @Override
    public void onStateChanged(String state, boolean value) {
        // The state string is used as the advert id, and value is passed on as the ad's
        // visibility.
        MultiSourceAd ad = getResponseHandler(state);
        if (ad != null) {
            ad.setVisible(value);
        }
    }

    /**
     * Nothing forwards a cancel to this controller.
     */
    @Override
    public void onCancel(String msg) {
    }
}
