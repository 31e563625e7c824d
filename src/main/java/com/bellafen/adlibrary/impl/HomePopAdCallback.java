/*
 * Listener for a home pop-up ad: show, completion, load result, close click and request.
 */
package com.bellafen.adlibrary.impl;

public interface HomePopAdCallback {
    void onShowHomePopAd();

    void onCompleteHomePopAd();

    void getPopAdSuccess(boolean isSuccess);

    void onClickClose();

    /**
     * 请求广告了
     */
    void onRequestAd();
}
