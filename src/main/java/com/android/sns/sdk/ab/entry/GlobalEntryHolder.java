/*
 * Singleton holding the latest SDKResponseEntry and per-launch values. The response cache is
 * volatile, so a reader on any thread sees the most recently stored answer.
 */
package com.android.sns.sdk.ab.entry;

/**
 * Keeps the last server answer and the state of this launch.
 */
public class GlobalEntryHolder {
    private volatile SDKResponseEntry responseCache;
    private boolean isNewGame;
    private long launchTime;

    private GlobalEntryHolder() {
    }

    public static GlobalEntryHolder getInstance() {
        return InstanceHolder.instance;
    }

    public SDKResponseEntry getResponseCache() {
        return responseCache;
    }

    public void setResponseCache(SDKResponseEntry responseCache) {
        this.responseCache = responseCache;
    }

    public void setIsNewGame(boolean isNewGame) {
        this.isNewGame = isNewGame;
    }

    /**
     * 1 when the cached answer's config asks for third-party login, else 0.
     */
    public int useThirdLogin() {
        // Read once into a local, so the null checks and the final read all use the same answer
        // even if another thread replaces the cache meanwhile.
        SDKResponseEntry cache = responseCache;
        return cache != null && cache.getConfig() != null ? cache.getConfig().getThirdLogin() : 0;
    }

    public void saveLaunchTime() {
        // Device wall-clock milliseconds, so the value shifts if the clock is changed.
        this.launchTime = System.currentTimeMillis();
    }

    private static class InstanceHolder {
        private static final GlobalEntryHolder instance = new GlobalEntryHolder();
    }
}
