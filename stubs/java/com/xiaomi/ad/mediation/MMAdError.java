// Stand-in for the Xiaomi ad mediation SDK's MMAdError: the error a load reports.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;
    public String errorMessage;
    public String externalErrorCode;

    public MMAdError(int errorCode, String errorMessage, String externalErrorCode) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.externalErrorCode = externalErrorCode;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + ", " + externalErrorCode + "}";
    }
}
