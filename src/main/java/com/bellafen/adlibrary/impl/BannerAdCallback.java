package com.bellafen.adlibrary.impl;

/**
 * 页面广告回调 页面广告显示或隐藏时的回调处理
 */
public interface BannerAdCallback {
    /**
     * For an express banner, onShow fires once the ad has rendered.
     */
    void onShow();

    /**
     * Called after a dislike, or when the last slot fails to load or render.
     */
    void onHide();
}
