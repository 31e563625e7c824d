/*
 * Listener for native ads: clicks, showing, errors with flag, info and code, and dislike.
 */
package com.bellafen.adlibrary.impl;

public interface NativeAdCallback {

    void OnClick();

    void OnShow();

    void OnError(boolean isTT, String info, int code);

    void OnClickDislike();
}
