package com.android.sns.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.sns.sdk.ab.entry.AdvertEntry;
import com.android.sns.sdk.ab.entry.ChannelEntry;
import com.android.sns.sdk.ab.entry.ConfigEntry;
import com.android.sns.sdk.base.net.ProgressReport;
import com.android.sns.sdk.plugs.ad.ErrorCode;
import com.android.sns.sdk.plugs.ad.view.SnsFrameView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 多渠道广告: one advert served by the first of its channels that loads. A show loads the channels
 * in order and shows the first that succeeds in a frame laid over the activity; a preload keeps one
 * channel loaded ahead. The hooks below are the rules each kind of advert overrides.
 */
public class MultiSourceAd implements AdAdapterCallback, AdExposureListener {

    protected final Context context;
    protected final AdvertEntry advert;
    protected final ConfigEntry config;
    protected Activity currentActivity;
    /**
     * The channel that serves the current show.
     */
    protected AbstractCustomAdapter normalChannel;
    /**
     * The channel loaded ahead by preload.
     */
    protected AbstractCustomAdapter preloadChannel;
    protected final List<AdEventListener> listeners = new CopyOnWriteArrayList<>();

    private SnsFrameView frameView;
    private MessageDeliveryTask gameTask;
    private int channelIndex;
    /**
     * A show waits for its channel to load.
     */
    private boolean pendingShow;
    /**
     * The ad is on screen.
     */
    private boolean showing;
    private long lastShowTime;
    private int totalClickTime;

    public MultiSourceAd(Context context, AdvertEntry advert, ConfigEntry config) {
        this.context = context;
        this.advert = advert;
        this.config = config;
    }

    public String getAdId() {
        return advert.getID();
    }

    public void addListener(AdEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Keeps the game's message that asked for this show.
     */
    public void applyGameInfo(MessageDeliveryTask task) {
        this.gameTask = task;
    }

    /**
     * An ad on screen is not shown again; with checkInterval, an ad that keeps a request interval
     * waits that many seconds after its last show.
     */
    public boolean canShow(Activity activity, boolean checkInterval) {
        if (activity == null || activity.isFinishing() || showing) {
            return false;
        }
        return !(checkInterval && hasRequestInterval()
                && System.currentTimeMillis() - lastShowTime < adjustInterval(config.getInterval()) * 1000L);
    }

    /**
     * A native channel loaded ahead shows at once; otherwise the channels are loaded in order and
     * the first that loads is shown.
     */
    public void show(Activity activity) {
        currentActivity = activity;
        reportShowStage();
        boolean waiting = pendingShow;
        pendingShow = true;
        showNativeIfReady();
        if (pendingShow && !waiting) {
            loadChannel(0);
        }
    }

    public void preload(Activity activity) {
        currentActivity = activity;
        List<ChannelEntry> channels = advert.getChannelList();
        for (int i = 0; channels != null && i < channels.size(); i++) {
            if (isPreloadable(channels.get(i))) {
                AbstractCustomAdapter channel = buildChannel(channels.get(i), i);
                if (channel != null) {
                    preloadChannel = channel;
                    channel.loadAd(activity);
                    return;
                }
            }
        }
    }

    /**
     * Closes the ad on screen, or gives up a show that is still loading.
     */
    public void close() {
        pendingShow = false;
        onAdClose();
    }

    public void setVisible(boolean visible) {
        if (frameView != null && showing) {
            frameView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void onInterstitialShown() {
        setVisible(false);
    }

    public void onInterstitialClosed() {
        setVisible(true);
    }

    /**
     * Takes the ad off the activity without telling anyone it closed.
     */
    public void detachAdFromActivity(Activity activity) {
        showing = false;
        pendingShow = false;
        detachFrame();
    }

    public void resumeChannels(Activity activity) {
        onResume(activity);
    }

    public String getStateJson() {
        JSONObject state = new JSONObject();
        try {
            state.put("id", getAdId());
            state.put("state", isAdLoaded() ? "1" : "0");
            state.put("timeInterval", String.valueOf(adjustInterval(config.getInterval())));
            state.put("totalClickTime", totalClickTime);
            state.put("act", String.valueOf(config.getCacheDuration() / 1000));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return state.toString();
    }

    // ---- hooks ----

    /**
     * An always ready ad is loaded ahead again after each close.
     */
    public boolean isAlwaysReady() {
        return true;
    }

    public boolean isPreloadable(ChannelEntry channel) {
        return channel != null && config != null && config.getCacheDuration() > 0;
    }

    public boolean isAdLoaded() {
        return (normalChannel != null && normalChannel.isReady())
                || (preloadChannel != null && preloadChannel.isReady());
    }

    public boolean isNativeChannel() {
        return (normalChannel != null ? normalChannel : preloadChannel) instanceof NativeAdMarker;
    }

    public void showNativeIfReady() {
        if (isNativeChannel() && preloadChannel != null && preloadChannel.isReady()
                && preloadChannel.isCacheValid(config.getCacheDuration())) {
            normalChannel = preloadChannel;
            preloadChannel = null;
            displayChannel();
        }
    }

    public boolean isCurrentChannel(AbstractCustomAdapter channel) {
        return channel != null && (channel == normalChannel || channel == preloadChannel);
    }

    public boolean hasRequestInterval() {
        return false;
    }

    /**
     * Turns the configured interval, in seconds, into this ad's own.
     */
    public int adjustInterval(int channelType) {
        return channelType;
    }

    public void reportExposure() {
        for (AdEventListener listener : listeners) {
            listener.onAdExposure(getAdId(), advert.getExposureStyle());
        }
    }

    public void reportShowStage() {
        ProgressReport.reportCustomEvent(context, "ad_show", getAdId());
    }

    public void reportAdStage5() {
        ProgressReport.reportCustomEvent(context, "ad_stage", getAdId() + "_5");
    }

    public void notifyChannelClick() {
        totalClickTime++;
        String exposureKey = AdvertStatusHelper.buildExposureKey(advert);
        for (AdEventListener listener : listeners) {
            listener.onAdClick(getAdId());
            listener.onAdAction(getAdId(), exposureKey);
        }
    }

    public void notifyFailed(ErrorCode error) {
        for (AdEventListener listener : listeners) {
            listener.onAdError(getAdId(), error);
        }
    }

    /**
     * A show that no channel could serve is given up.
     */
    public void onDestroyHook() {
        pendingShow = false;
        normalChannel = null;
        detachFrame();
    }

    /**
     * A channel that is not on screen is released and built anew for the next show.
     */
    public void onResume(Activity activity) {
        currentActivity = activity;
        if (!showing && normalChannel != null) {
            normalChannel.onResume(activity);
            normalChannel = null;
        }
    }

    // ---- channels ----

    private void loadChannel(int index) {
        List<ChannelEntry> channels = advert.getChannelList();
        normalChannel = null;
        for (channelIndex = index; channels != null && channelIndex < channels.size(); channelIndex++) {
            normalChannel = buildChannel(channels.get(channelIndex), channelIndex);
            if (normalChannel != null) {
                normalChannel.loadAd(currentActivity);
                return;
            }
        }
        notifyFailed(ErrorCode.CUSTOM_NO_FILL);
        onDestroyHook();
    }

    private AbstractCustomAdapter buildChannel(ChannelEntry entry, int index) {
        AbstractCustomAdapter channel = BiddingAdapterFactory.getInstance()
                .createAdapter(currentActivity, entry.getPublisher(), entry.getChannelNewAp(), entry);
        if (channel != null) {
            if (frameView == null) {
                frameView = new SnsFrameView(currentActivity != null ? currentActivity : context);
            }
            channel.setCallback(this);
            channel.setAdListener(this);
            channel.setEntries(advert, config);
            channel.setContainer(frameView, index);
            channel.setFrameView(frameView);
        }
        return channel;
    }

    private void displayChannel() {
        pendingShow = false;
        if (frameView.getParent() == null) {
            ViewGroup content = currentActivity.findViewById(android.R.id.content);
            content.addView(frameView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        normalChannel.showAd(currentActivity, channelIndex);
    }

    private void detachFrame() {
        if (frameView != null && frameView.getParent() != null) {
            ((ViewGroup) frameView.getParent()).removeView(frameView);
        }
    }

    @Override
    public void onLoadSuccess(AbstractCustomAdapter adapter, String channelID, String launcher) {
        if (!isCurrentChannel(adapter)) {
            // A channel whose callbacks do not count cannot serve this ad.
            onLoadFailed(adapter, ErrorCode.CUSTOM_INTERNAL_ERROR, null);
            return;
        }
        adapter.setCacheTime(System.currentTimeMillis());
        adapter.markReady();
        if (adapter == normalChannel && pendingShow) {
            displayChannel();
        } else {
            for (AdEventListener listener : listeners) {
                listener.onAdReady(getAdId());
            }
        }
    }

    /**
     * A failed preload is dropped; a failed show tries the next channel, and gives up after the
     * last.
     */
    @Override
    public void onLoadFailed(AbstractCustomAdapter adapter, ErrorCode errorCode, String msg) {
        adapter.resetReady();
        if (adapter == preloadChannel) {
            preloadChannel = null;
        } else if (adapter == normalChannel && pendingShow) {
            if (channelIndex + 1 < advert.getChannelList().size()) {
                loadChannel(channelIndex + 1);
            } else {
                notifyFailed(errorCode);
                onDestroyHook();
            }
        }
    }

    @Override
    public void onAdShown() {
        showing = true;
        lastShowTime = System.currentTimeMillis();
        reportExposure();
    }

    @Override
    public void onAdClicked() {
        notifyChannelClick();
    }

    /**
     * Reached from the channel's close control, from close(), and again from the channel's own
     * closeAd, which this calls; only the first call while on screen counts.
     */
    @Override
    public void onAdClose() {
        if (!showing) {
            return;
        }
        showing = false;
        AbstractCustomAdapter channel = normalChannel;
        normalChannel = null;
        channel.closeAd(currentActivity);
        detachFrame();
        for (AdEventListener listener : listeners) {
            listener.onAdClose(getAdId(), advert.getExposureStyle());
        }
        AdvertStatusHelper.dispatchReturnCallback(AdvertStatusHelper.CODE_3, advert);
        if (isAlwaysReady()) {
            preload(currentActivity);
        }
    }

    @Override
    public void onAdDismissed() {
        onAdClose();
    }

    @Override
    public void onAdReward() {
        AdvertStatusHelper.dispatchReturnCallback(AdvertStatusHelper.CODE_5, advert);
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdProgress(long currentTime) {
    }

    @Override
    public void onAdInfo(String msg) {
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void onMuteChanged(boolean mute) {
    }

    @Override
    public void onRequestFailed(ErrorCode errorCode, String msg) {
    }

    @Override
    public void onRequestDone(String platForm, String placementID) {
    }
}
