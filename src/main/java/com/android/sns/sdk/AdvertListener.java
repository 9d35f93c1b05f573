package com.android.sns.sdk;

/**
 * Adds a callback that carries the event type string and the ad that raised it.
 */
public interface AdvertListener extends AdEventListener {

    /**
     * 事件回调
     *
     * @param eventType 事件类型
     * @param ad        广告
     */
    void onEvent(String eventType, MultiSourceAd ad);
}
