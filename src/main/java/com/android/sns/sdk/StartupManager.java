/*
 * Runs the launch steps in a fixed order. It starts the periodic progress timer, records the first
 * launch time once, and detects a new calendar day, clearing daily keys when one begins. Then it
 * bumps the launch counter, ties the timer to app foreground and background, and finally reports
 * completion. startTime and TimerUtil.isNewDay are static state left for other code to read.
 */
package com.android.sns.sdk;

import android.app.Activity;

import com.android.sns.sdk.ab.entry.GlobalEntryHolder;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.net.ProgressReport;
import com.android.sns.sdk.base.util.TimerUtil;

public class StartupManager {
    /**
     * Zero until start has run. Set inside checkNewDay.
     */
    private static long startTime;
    private static String TAG = "StartDataProessingManager";

    public static void start() {
        // 启动计时器
        startTimerLogging();
        // 保存首次启动时间
        ensureFirstLaunchTime();
        // 检查是否为新的一天
        checkNewDay();
        // 更新启动次数计数器
        recordLaunchCount();
        // 注册 Activity 生命周期回调
        ContextManager.getInstance()
                .registerActivityLifecycleCallbacks(new ContextManager.LifecycleCallbacksAdapter() {
                    @Override
                    public void onBackground(Activity activity) {
                        super.onBackground(activity);
                        // Cancels the shared timer when the app goes to the background.
                        // onForeground starts it again.
                        TimerScheduler.getInstance().onCancel();
                    }

                    @Override
                    public void onForeground(Activity activity) {
                        super.onForeground(activity);
                        TimerScheduler.getInstance().onStart();
                    }
                });

        ProgressReport.reportCustomEventNewPoint(ContextManager.getInstance().getApplicationContext(), "保存启动信息完成...");
    }

    private static void checkNewDay() {
        // Captures the launch time before the day check, so getStartTime reflects the most recent
        // start call.
        startTime = System.currentTimeMillis();
        if (TimerUtil.isSameDay(ContextManager.getInstance().getApplicationContext())) {
            TimerUtil.isNewDay = false;
        } else {
            // The date is saved before the daily keys are cleared, so a second start on the same
            // day takes the same-day branch and keeps them.
            PrefStore.saveDate(ContextManager.getInstance().getApplicationContext());
            TimerUtil.isNewDay = true;
            reportDailyEvents();
        }
    }

    private static void reportDailyEvents() {
        if (TimerUtil.isNewDay) {
            // 清理每日任务数据
            PrefStore.removeKeys(
                    ContextManager.getInstance().getApplicationContext(),
                    "pcsp",
                    "ajcsp",
                    "fcsp",
                    "hcsp",
                    "icp",
                    "atcsp",
                    "baw");
        }
    }

    private static void ensureFirstLaunchTime() {
        long firstLaunchTime = PrefStore.getLong(ContextManager.getInstance().getApplicationContext(), "imp", "fi", 0L);
        // Zero means no value is stored yet. The time is written only once and never overwritten
        // after that.
        if (firstLaunchTime == 0) {
            PrefStore.putLong(ContextManager.getInstance().getApplicationContext(), "imp", "fi", System.currentTimeMillis());
        }
    }

    private static void recordLaunchCount() {
        // 从偏好设置中获取启动次数
        int launchCount = PrefStore.getInt(ContextManager.getInstance().getApplicationContext(), "imp", "aalt", 0);
        // A stored 4 becomes 5. On the first launch the default 0 becomes 1.
        launchCount++;
        // 保存更新后的启动次数
        PrefStore.putInt(ContextManager.getInstance().getApplicationContext(), "imp", "aalt", launchCount);
        GlobalEntryHolder.getInstance().saveLaunchTime();
    }


    public static long getStartTime() {
        return startTime;
    }

    private static void startTimerLogging() {
        TimerScheduler.getInstance().onTick(new TaskProgress.ProgressListener() {
            @Override
            public void onProgress(int currentCount) {
                // The first tick reports "Timer_Log_Reporting". Tick 3 reports
                // "Timer_Log_Reporting_3".
                ProgressReport.reportCustomEventNewPoint(
                        ContextManager.getInstance().getApplicationContext(),
                        "Timer_Log_Reporting" + (currentCount == 1 ? "" : "_" + currentCount));
            }
        }, 0L, 1000L);
    }


    public static String getTag() {
        return TAG;
    }
}
