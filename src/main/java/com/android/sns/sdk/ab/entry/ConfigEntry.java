package com.android.sns.sdk.ab.entry;

/**
 * The rules the server sets for the adverts.
 */
public class ConfigEntry {
    private final boolean uba;
    /**
     * How long a loaded channel stays usable, in milliseconds; 0 turns preloading off.
     */
    private final long cacheDuration;
    /**
     * Seconds between two shows of an advert that keeps a request interval.
     */
    private final int interval;
    private final int thirdLogin;

    public ConfigEntry(boolean uba, long cacheDuration, int interval, int thirdLogin) {
        this.uba = uba;
        this.cacheDuration = cacheDuration;
        this.interval = interval;
        this.thirdLogin = thirdLogin;
    }

    public boolean isUBA() {
        return uba;
    }

    public long getCacheDuration() {
        return cacheDuration;
    }

    public int getInterval() {
        return interval;
    }

    public int getThirdLogin() {
        return thirdLogin;
    }
}
