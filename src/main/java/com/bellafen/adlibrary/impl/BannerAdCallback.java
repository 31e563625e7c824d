package com.bellafen.adlibrary.impl;

/**
 * 页面广告回调 页面广告显示或隐藏时的回调处理
 */
public interface BannerAdCallback {
    /**
     * For an express banner, onShow can fire twice: once when the ad loads and again when it
     * renders.
     */
    void onShow();

    /**
     * Called after a dislike, or when the last express slot fails to load.
     */
    void onHide();
}
