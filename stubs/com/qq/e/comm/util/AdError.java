// Stand-in for the 优量汇 (com.qq.e) ad SDK, which no registry serves: no ad is ever filled.
package com.qq.e.comm.util;

/**
 * Why a request gave no ad.
 */
public class AdError {
    /**
     * Code of every error the stand-in reports: the request was answered with no ad.
     */
    public static final int NO_AD_CODE = 204;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * The "no ad" error for one ad position.
     */
    public static AdError noAd(String kind, String posId) {
        return new AdError(NO_AD_CODE, "no ad: " + kind + " position " + posId + " not filled");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
