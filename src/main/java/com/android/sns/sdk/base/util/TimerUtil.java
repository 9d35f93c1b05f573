package com.android.sns.sdk.base.util;

import android.content.Context;

import com.android.sns.sdk.DateUtil;
import com.android.sns.sdk.PrefStore;

public final class TimerUtil {

    /**
     * Set by StartupManager.checkNewDay.
     */
    public static boolean isNewDay;

    private TimerUtil() {
    }

    /**
     * Whether the date saved by PrefStore.saveDate is today; false when none was saved.
     */
    public static boolean isSameDay(Context context) {
        return DateUtil.isSameDay(PrefStore.getLong(context, "imp", "date", 0L));
    }
}
