/*
 * Listener for interstitial ads: success, close, and errors carrying a code and message.
 */
package com.bellafen.adlibrary.impl;

/**
 * 插屏广告的回调
 */
public interface InterstitialCallback {

    void onInterstitialSuccess();

    void onInterstitialClose();

    void onInterstitialError(int code, String message);
}
