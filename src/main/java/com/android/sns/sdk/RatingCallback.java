package com.android.sns.sdk;

/**
 * What the player chose in an SDK dialog; every answer is ignored unless overridden.
 */
public class RatingCallback {
    public void onRate() {
    }

    public void onCancel() {
    }

    public void onResult(String result) {
    }
}
