/*
 * Holds one ready flag, false until set; it is volatile, so a value written on one thread is seen
 * by reads on any other.
 */
package com.android.sns.sdk;

/**
 * Whether the channel's ad SDK has been initialized.
 */
public final class SdkStatus {
    private volatile boolean ready;

    private SdkStatus() {
    }

    public static SdkStatus getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    private static class InstanceHolder {
        private static final SdkStatus instance = new SdkStatus();
    }
}
