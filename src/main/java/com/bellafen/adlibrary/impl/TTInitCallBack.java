/*
 * Reports SDK initialisation as success, or as failure with a code and message.
 */
package com.bellafen.adlibrary.impl;

public interface TTInitCallBack {
    void success();

    void fail(int code, String message);
}
