// Stand-in for the 穿山甲 (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: no ad is ever filled.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point of the SDK. Setting up asks no server, so init always reports success, posted on the
 * main Looper; every ad load then reports no ad.
 */
public class TTAdSdk {
    private static TTAdManager sAdManager;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success();
            }
        });
    }

    public static synchronized TTAdManager getAdManager() {
        if (sAdManager == null) {
            sAdManager = new TTAdManager();
        }
        return sAdManager;
    }
}
