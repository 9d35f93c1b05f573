// Stand-in for the Xiaomi ad mediation SDK's MMAdTemplate: a load answers one template ad at once,
// unless a test has set an error or an empty answer for the position id (answerError/answerEmpty).
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MMAdTemplate {

    /** Position id -> the error to answer; a null value answers an empty list. */
    private static final Map<String, MMAdError> ANSWERS = new HashMap<>();

    private final Context context;
    private final String posId;

    public MMAdTemplate(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        if (!ANSWERS.containsKey(posId)) {
            listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(context, config)));
        } else if (ANSWERS.get(posId) == null) {
            listener.onTemplateAdLoaded(Collections.<MMTemplateAd>emptyList());
        } else {
            listener.onTemplateAdLoadError(ANSWERS.get(posId));
        }
    }

    public static void answerError(String posId, MMAdError error) {
        ANSWERS.put(posId, error);
    }

    public static void answerEmpty(String posId) {
        ANSWERS.put(posId, null);
    }

    public static void clearAnswers() {
        ANSWERS.clear();
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }
}
