package com.android.sns.sdk;

/**
 * The company name shown to the player.
 */
public final class CompanyInfo {

    private CompanyInfo() {
    }

    /**
     * A missing name is shown as "".
     */
    public static String resolve(String companyName) {
        return companyName == null ? "" : companyName.trim();
    }
}
