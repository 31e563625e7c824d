/*
 * Listener for draw-video ads: render success, errors with code and message, clicks.
 */
package com.bellafen.adlibrary.impl;

/**
 * 竖版视频广告回调监听
 */
public interface DrawVideoAdCallback {

    void onShowDrawVideoSuccess();

    void onErrorDrawVideo(int code, String message);

    void onClickDrawVideoAd(int type);

}
