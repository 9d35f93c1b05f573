/*
 * Base class for per-channel ad adapters. It holds the activity, container, layout entries and
 * channel config an ad needs, and turns load, show and close requests into calls to the subclass
 * hooks doLoad, doShow and doDestroy. Results go two ways: load outcomes go to the
 * AdAdapterCallback, and user-facing events go to the AdClickListener, some of them only when it
 * also implements AdExposureListener. The ad kind is read from the marker interfaces the subclass
 * implements. Set the callback and listener before loading or showing, because events fired while
 * they are null are dropped.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.sns.sdk.ab.entry.AdvertEntry;
import com.android.sns.sdk.ab.entry.BtnLocEntry;
import com.android.sns.sdk.ab.entry.ChannelEntry;
import com.android.sns.sdk.ab.entry.ConfigEntry;
import com.android.sns.sdk.ab.entry.ViewLocEntry;
import com.android.sns.sdk.ab.inter.ICustomAdAdapter;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.plugs.ad.ErrorCode;
import com.android.sns.sdk.plugs.ad.view.SnsFrameView;

public abstract class AbstractCustomAdapter implements ICustomAdAdapter {

    private final String adapterName = "ICustomAdapter";
    private final int eventId = 1;

    public AdAdapterCallback callback;
    /**
     * Counts retries since the last successful load. retryLoad allows one retry, and
     * notifyLoadSuccess resets the count to zero.
     */
    private int preloadCount = 0;
    public long cacheTime;
    /**
     * Starts at -1 and is only stored and returned here; callers decide what the values mean.
     */
    private int state = -1;
    public String extraInfo = "";
    /**
     * Only markReady and resetReady change this; loading or showing does not touch it.
     */
    private boolean ready = false;

    public Activity activity;
    public FrameLayout container;
    /**
     * Stored together with the container by setContainer, but showAd uses its own index argument
     * rather than this field.
     */
    public int containerIndex;
    public SnsFrameView frameView;
    public ViewLocEntry viewLocation;
    public BtnLocEntry btnLocation;
    public final ChannelEntry channelEntry;
    public AdvertEntry advertEntry;
    public ConfigEntry configEntry;

    public AdClickListener adListener;

    public AbstractCustomAdapter(Activity activity, ChannelEntry channelEntry) {
        this.activity = activity;
        this.channelEntry = channelEntry;
    }

    public ChannelEntry getChannelEntry() {
        return channelEntry;
    }

    public abstract boolean isAdAvailable();
    public abstract boolean isCached();

    public abstract void doLoad(Activity activity);

    public abstract void doShow(Activity activity, int index);

    public abstract void doDestroy(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void triggerAdShow();

    @Override
    public void mewTrigger() {
        // ShowableAdapter extends ViewFactory, so this fires for every ViewFactory implementer;
        // other adapters ignore the trigger.
        if (this instanceof ViewFactory || this instanceof ShowableAdapter)
            triggerAdShow();
    }

    /**
     * True for reward-style adapters and ShowableAdapter implementers alike, since both are
     * ViewFactory.
     */
    public boolean isCachedType() {
        return this instanceof ViewFactory;
    }

    public boolean isRewardType() {
        // Example: an adapter that implements ShowableAdapter is cached-type but not reward-type,
        // while one that implements only ViewFactory is both.
        return this instanceof ViewFactory && !(this instanceof ShowableAdapter);
    }

    public boolean isBannerType() {
        return this instanceof ValueListener;
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public View getAdView() {
        return null;
    }

    public void setAdListener(AdClickListener listener) {
        this.adListener = listener;
    }

    /**
     * Impression, show, progress, info, dismissed, reward and ready events reach only listeners
     * that also implement AdExposureListener; a plain AdClickListener never receives them.
     */
    public void notifyAdImpression() {
        if (adListener != null && adListener instanceof AdExposureListener) {
            ((AdExposureListener) adListener).onAdImpression();
        }
    }

    public void notifyAdShow() {
        if (adListener != null && adListener instanceof AdExposureListener) {
            ((AdExposureListener) adListener).onAdShow();
        }
    }

    public void notifyAdProgress(long currentTime) {
        if (adListener != null && adListener instanceof AdExposureListener) {
            ((AdExposureListener) adListener).onAdProgress(currentTime);
        }
    }

    public void notifyAdInfo(String msg) {
        if (adListener != null && adListener instanceof AdExposureListener) {
            ((AdExposureListener) adListener).onAdInfo(msg);
        }
    }

    public void notifyAdDismissed() {
        if (adListener != null && adListener instanceof AdExposureListener) {
            ((AdExposureListener) adListener).onAdDismissed();
        }
    }

    /**
     * Close, click, mute, request results and shown events go to any AdClickListener.
     */
    public void notifyAdClose() {
        if (adListener != null) {
            adListener.onAdClose();
        }
    }

    public void notifyReward() {
        if (adListener != null && adListener instanceof AdExposureListener) {
            ((AdExposureListener) adListener).onAdReward();
        }
    }

    public void notifyAdClicked() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public void notifyAdReady() {
        if (adListener != null && adListener instanceof AdExposureListener) {
            ((AdExposureListener) adListener).onAdReady();
        }
    }

    public void notifyMuteChanged(boolean mute) {
        if (adListener != null)
            adListener.onMuteChanged(mute);
    }

    public void notifyRequestFailed(ErrorCode errorCode, String msg) {
        // The adapter callback hears of the failure before the listener does.
        notifyLoadFailed(errorCode, msg);
        if (adListener != null) {
            adListener.onRequestFailed(errorCode, msg);
        }
    }

    public void notifyRequestDone(String platForm, String placementID) {
        // Also resets the retry counter through notifyLoadSuccess before the listener is told.
        notifyLoadSuccess(platForm, placementID);
        if (adListener != null) {
            adListener.onRequestDone(platForm, placementID);
        }
    }

    /**
     * Returns false when no listener is set, so the caller can tell that the shown event was not
     * delivered.
     */
    public boolean notifyAdShown() {
        if (adListener != null) {
            adListener.onAdShown();
            return true;
        } else
            return false;
    }

    public void notifyLoadSuccess(String channelID, String launcher) {
        preloadCount = 0;
        if (callback != null) {
            callback.onLoadSuccess(this, channelID, launcher);
        }
    }

    /**
     * Reached only through notifyRequestFailed, so callback and listener always learn of a failure
     * together.
     */
    private void notifyLoadFailed(ErrorCode errorCode, String msg) {
        if (callback != null) {
            callback.onLoadFailed(this, errorCode, msg);
        }
    }

    public void setContainer(FrameLayout container, int containerIndex) {
        this.container = container;
        this.containerIndex = containerIndex;
    }

    public void loadAd(Activity activity) {
        // The argument is stored even when it is null; the fallback below then replaces it.
        this.activity = activity;
        // Fall back to the active activity, then the game activity, when the given one is unusable
        if (this.activity == null || activity.isDestroyed()) {
            this.activity = ContextManager.getInstance().getActiveActivity();
            if (this.activity == null)
                this.activity = ContextManager.getInstance().getGameActivity();
        }
        doLoad(this.activity);
    }

    public void retryLoad(Activity activity) {
        // Allows one retry only. After one call the counter is 1, and later calls do nothing until
        // notifyLoadSuccess resets it; failures never reset it.
        if (preloadCount < 1) {
            loadAd(activity);
            preloadCount++;
        }
    }

    public void showAd(Activity activity, int index) {
        this.activity = activity;
        // Uses the same fallback as loadAd: the active activity first, then the game activity.
        if (this.activity == null || activity.isDestroyed()) {
            this.activity = ContextManager.getInstance().getActiveActivity();
            if (this.activity == null)
                this.activity = ContextManager.getInstance().getGameActivity();
        }
        // Showing is posted to the UI thread, so doShow runs after this method returns, with the
        // container made visible just before it.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
                // Reads the field, not the parameter, so the fallback activity is used when the
                // argument was null or destroyed.
                doShow(AbstractCustomAdapter.this.activity, index);
            }
        });
    }

    public void setFrameView(SnsFrameView snsFrameView) {
        this.frameView = snsFrameView;
    }

    public void closeAd(final Activity activity) {
        // Unlike showAd, this has no fallback, so the activity passed in must be non-null.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                doDestroy(activity);
            }
        });
        // The listener hears of the close at once on the calling thread, usually before the posted
        // hide and doDestroy have run.
        if (adListener != null)
            adListener.onAdClose();
    }

    public void setEntries(AdvertEntry advertEntry, ConfigEntry configEntry) {
        this.advertEntry = advertEntry;
        this.configEntry = configEntry;
    }

    public void setLocations(ViewLocEntry viewLoc, BtnLocEntry btnLoc) {
        this.viewLocation = viewLoc;
        this.btnLocation = btnLoc;
    }

    public void setCallback(AdAdapterCallback adapter) {
        this.callback = adapter;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    //渠道缓存期
    public long getCacheTime() {
        return this.cacheTime;
    }

    //渠道缓存期
    public void setCacheTime(long time) {
        this.cacheTime = time;
    }

    public boolean isCacheValid(long cacheDuration) {
        // Example: with cacheTime 1000, a current time of 4000 and a cacheDuration of 5000, 3000 <
        // 5000 gives true. A cacheTime left at 0 fails for any realistic duration.
        return System.currentTimeMillis() - cacheTime < cacheDuration;
    }

    public void setExtraInfo(String info) {
        this.extraInfo = info;
    }

    public void setRevenueRatio(float ratio) {
        // Writes into channelEntry rather than into a field of this adapter.
        channelEntry.setTpPerC(ratio);
    }

    public void markReady() {
        this.ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void resetReady() {
        this.ready = false;
    }

    public void removeFromParent(View view) {
        // Views without a parent are left alone; the cast expects the parent to be a ViewGroup.
        if (view != null && view.getParent() != null) {
            final ViewGroup group = (ViewGroup) view.getParent();
            group.removeView(view);
        }
    }
}
