/*
 * Mediation adapter that loads an MMAdTemplate into a private FrameLayout and attaches that layout
 * to the base class's container. doLoad must run before doShow, because templateAd is set only by
 * the load callback. Load results go to notifyRequestDone or notifyRequestFailed. After a show,
 * InteractionListener maps the ad's show, click, dismiss and error callbacks onto the base class's
 * notify methods. The loaded, templateAd and adContainer fields are shared across load, show and
 * teardown.
 */
package com.android.sns.sdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.sns.sdk.ab.entry.ChannelEntry;
import com.android.sns.sdk.base.util.StringUtil;
import com.android.sns.sdk.plugs.ad.ErrorCode;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/**
 * Loads one template ad into its own FrameLayout and attaches that layout to the shared container
 * when shown. isCached reflects the last load's outcome until the ad is destroyed.
 */
public class MiNativeTemplateAdapter extends AbstractCustomAdapter implements ShowableAdapter, NativeAdMarker {

    /**
     * Replaced by a fresh template on each doLoad that passes the readiness and channel checks.
     */
    private MMAdTemplate adTemplate;
    /**
     * Created once on the first doLoad and reused, so later loads render into the same layout.
     */
    private FrameLayout adContainer;
    private MMTemplateAd templateAd;

    /**
     * A single listener instance is reused for every show.
     */
    private InteractionListener listener = new InteractionListener();
    private final String tag = MiNativeTemplateAdapter.class.getSimpleName();
    /**
     * Set to true only in the load success callback. It is reset at the start of each checked load
     * and on onResume.
     */
    private boolean loaded = false;

    public MiNativeTemplateAdapter(Activity act, ChannelEntry entry) {
        super(act, entry);
        AssetProperties.getInstance("mi");
    }


    @Override
    public boolean isCached() {
        return loaded;
    }


    @Override
    public View createView(Activity act, int type) {
        // Always returns null. The ad view is supplied by attaching adContainer in doShow instead.
        return null;
    }

    @Override
    public void doLoad(final Activity act) {
        // Created before the readiness check, so the layout exists after any doLoad call, even one
        // that fails immediately.
        if (adContainer == null) {
            adContainer = new FrameLayout(act.getApplicationContext());
        }
        // When the SDK is not ready, the load fails with CUSTOM_INIT_ERROR without resetting
        // loaded, so an earlier successful load still reports as cached.
        if (!SdkStatus.getInstance().isReady()) {
            ErrorCode errorCode = ErrorCode.CUSTOM_INIT_ERROR;
            String msg = ErrorMessageUtil.buildMessage(errorCode.getCode(), errorCode.getMsg());
            notifyRequestFailed(errorCode, msg);
            return;
        }
        // Cleared before the channel check, so a load that fails from here on no longer reports an
        // earlier ad as cached.
        loaded = false;
        // A null entry or an empty channel position ID fails with SDK_CHANNEL_ID_EMPTY before any
        // template is created.
        if (channelEntry == null || !StringUtil.isNotEmptyString(channelEntry.getChannelPosID())) {
            ErrorCode errorCode = ErrorCode.SDK_CHANNEL_ID_EMPTY;
            String msg = ErrorMessageUtil.buildMessage(errorCode.getCode(), errorCode.getMsg());
            notifyRequestFailed(errorCode, msg);
            return;
        }

        adTemplate = new MMAdTemplate(act, channelEntry.getChannelPosID());
        // onCreate is called on the new template before load.
        adTemplate.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        // Requests 1080 by 1920 images.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        String snsPlacementID = channelEntry.getSNSPlacementID();
        // Only the SNS placement IDs "126" and "104" get zero padding. All others get 100 pixels
        // on every side of the container.
        boolean isLobby = "126".equals(snsPlacementID);
        boolean isFullscreen = "104".equals(snsPlacementID);

        if (isLobby || isFullscreen) {
            adContainer.setPadding(0, 0, 0, 0);
        } else {
            adContainer.setPadding(100, 100, 100, 100);
        }

        adConfig.setTemplateContainer(adContainer);
        adTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // Keeps only the first ad. A null list, an empty list or a null first element is
                // reported as CUSTOM_NO_FILL.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    templateAd = list.get(0);
                    loaded = true;
                    // Success is reported with a null message and null content.
                    notifyMessage(null, null);
                } else {
                    ErrorCode errorCode = ErrorCode.CUSTOM_NO_FILL;
                    String msg = ErrorMessageUtil.buildMessage(errorCode.getCode(), errorCode.getMsg());
                    notifyErrorResult(errorCode, msg);
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                int code = error.errorCode;
                // -100 maps to CUSTOM_NO_FILL. -300 maps to CUSTOM_ID_NOT_MATCH when the external
                // code contains "40019", otherwise to CUSTOM_INTERNAL_ERROR. Every other code maps
                // to CUSTOM_INTERNAL_ERROR. All branches end in notifyRequestFailed.
                switch (code) {
                    case -100: {
                        reportNoFill(ErrorCode.CUSTOM_NO_FILL,
                                ErrorMessageUtil.buildMessage(code, describeError(error)));
                        break;
                    }
                    case -300: {
                        // Uses a substring match, so any external code that contains "40019"
                        // anywhere takes this branch.
                        if (error.externalErrorCode.contains("40019")) {
                            reportIdMismatch(ErrorCode.CUSTOM_ID_NOT_MATCH,
                                    ErrorMessageUtil.buildMessage(error.errorCode, describeError(error)));
                        } else {
                            reportInternalError(ErrorCode.CUSTOM_INTERNAL_ERROR,
                                    ErrorMessageUtil.buildMessage(error.errorCode, describeError(error)));
                        }
                        break;
                    }
                    default: {
                        reportError(ErrorCode.CUSTOM_INTERNAL_ERROR,
                                ErrorMessageUtil.buildMessage(code, describeError(error)));
                    }
                }
            }
        });
    }

    @Override
    public void doShow(Activity act, int index) {
        // With no container the layout is not attached, but the ad is still told to show.
        if (container != null) {
            // Width is 400dp in portrait and 480dp otherwise. Height wraps the content and the ad
            // is centered in the container.
            int size = ScreenUtil.isPortrait(act) ? 400 : 480;
            container.addView(adContainer, new FrameLayout.LayoutParams(
                    ScreenUtil.dpToPx(act, size),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
        }
        templateAd.showAd(listener);
    }

    @Override
    public boolean isAdAvailable() {
        // Returns true whatever the load state. Use isCached to tell whether an ad is loaded.
        return true;
    }

    @Override
    public void mewTrigger() {

    }

    @Override
    public void triggerAdShow() {

    }

    @Override
    public void onResume(Activity act) {
        // Destroys the loaded ad whenever this runs, including when called from doDestroy, so the
        // adapter no longer reports it cached.
        if (templateAd != null) {
            templateAd.destroy();
        }
        loaded = false;
    }

    @Override
    public void doDestroy(Activity act) {
        // Teardown happens only when a container is set. Without one, the ad is neither detached
        // nor destroyed.
        if (container != null) {
            container.removeView(adContainer);
            adContainer.removeAllViews();
            onResume(act);
        }
    }

    /**
     * Turns the ad's interaction callbacks into the base class notifications. Render failures and
     * errors both arrive as CUSTOM_INTERNAL_ERROR request failures.
     */
    public class InteractionListener implements MMTemplateAd.TemplateAdInteractionListener {
        @Override
        public void onAdClicked() {
            reportClick();
        }

        @Override
        public void onAdShow() {
            reportShown();
        }

        @Override
        public void onAdRenderFailed() {
            ErrorCode errorCode = ErrorCode.CUSTOM_INTERNAL_ERROR;
            reportError(errorCode, ErrorMessageUtil.buildMessage(errorCode.getCode(), errorCode.getMsg()));
        }

        @Override
        public void onAdDismissed() {
            reportDismiss();
        }

        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onError(MMAdError error) {
            reportError(ErrorCode.CUSTOM_INTERNAL_ERROR, ErrorMessageUtil.buildMessage(error.errorCode, describeError(error)));
        }
    }

    private void reportShown() {
        notifyAdShown();
    }

    private void reportClick() {
        notifyAdClicked();
    }

    private void reportDismiss() {
        notifyAdClose();
    }

    /**
     * This and the reportInternalError, reportIdMismatch, reportNoFill and notifyErrorResult
     * wrappers all end in notifyRequestFailed. They differ only by the ErrorCode passed.
     */
    private void reportError(ErrorCode errorCode, String msg) {
        notifyRequestFailed(errorCode, msg);
    }

    private void notifyMessage(String msg, String content) {
        notifyRequestDone(msg, content);
    }

    private void notifyErrorResult(ErrorCode errorCode, String msg) {
        reportError(errorCode, msg);
    }

    private void reportInternalError(ErrorCode errorCode, String msg) {
        notifyRequestFailed(errorCode, msg);
    }

    private void reportIdMismatch(ErrorCode errorCode, String msg) {
        notifyRequestFailed(errorCode, msg);
    }

    private void reportNoFill(ErrorCode errorCode, String msg) {
        notifyRequestFailed(errorCode, msg);
    }

    private String describeError(MMAdError error) {
        return getErrorText(error);
    }

    /**
     * Joins the message and external code with a space, turns " | " into a single space, and trims
     * the result. For example "no ad" with "a | b" becomes "no ad a b". A null error gives "",
     * while a null field is rendered as the text "null".
     */
    private String getErrorText(MMAdError error) {
        String result = "";
        if (error != null) {
            result = result + error.errorMessage + " " + error.externalErrorCode;
            if (result.contains("|")) {
                result = result.replace(" | ", " ");
            }
            result = result.trim();
        }
        return result;
    }

}
