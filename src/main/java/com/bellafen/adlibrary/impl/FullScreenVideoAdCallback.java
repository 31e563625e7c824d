/*
 * Listener for full-screen video ads: load errors, the ad showing, and its closing.
 */
package com.bellafen.adlibrary.impl;

/**
 * 全屏视频监听回调
 */
public interface FullScreenVideoAdCallback {
    void error(boolean isVerify, String info, int code);

    void onRewardSuccessShow();

    void OnClose();
}
