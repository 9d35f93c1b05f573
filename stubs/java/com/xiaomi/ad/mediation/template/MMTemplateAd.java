// Stand-in for the Xiaomi ad mediation SDK's MMTemplateAd: showAd draws a plain placeholder ("AD"
// on dark blue, with a close control "X") into the request's template container.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Each showAd call builds a new placeholder and first removes the one a previous call added, so
 * this ad leaves at most one view in its container. onAdShow fires even with no container, and
 * onAdRenderFailed, onAdLoaded and onError are never called.
 */
public class MMTemplateAd {

    private final Context context;
    private final ViewGroup container;
    private View adView;

    MMTemplateAd(Context context, MMAdConfig config) {
        this.context = context;
        this.container = config.getTemplateContainer();
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        FrameLayout view = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x10, 0x20, 0x60));
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        view.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        TextView close = new TextView(context);
        close.setText("X");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.YELLOW);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdDismissed();
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(60, 60, Gravity.TOP | Gravity.END));
        destroy();
        adView = view;
        if (container != null) {
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        listener.onAdShow();
    }

    public void destroy() {
        if (adView != null && container != null) {
            container.removeView(adView);
        }
        adView = null;
    }

    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdRenderFailed();

        void onAdDismissed();

        void onAdLoaded();

        void onError(MMAdError error);
    }
}
