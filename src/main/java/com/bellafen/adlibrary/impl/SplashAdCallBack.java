/*
 * Listener for splash ads: show, error with flag, info and code, click, and skipNextPager.
 */
package com.bellafen.adlibrary.impl;

public interface SplashAdCallBack {
    void OnShow(boolean isTtAd);


    void OnError(boolean isTtAd, String info, int code);


    void OnClick();


    void skipNextPager();
}
