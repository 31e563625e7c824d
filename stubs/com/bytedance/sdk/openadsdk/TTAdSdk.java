// Stand-in for the 穿山甲 (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: no ad is ever filled.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point of the SDK. There is no ad service here, so init always reports fail, posted on the
 * main Looper as a network answer would be.
 */
public class TTAdSdk {
    /**
     * Code and message given to InitCallback.fail: the ad service is not available.
     */
    static final int INIT_FAIL_CODE = 503;
    static final String INIT_FAIL_MSG = "ad service unavailable: stand-in SDK, no ad is ever filled";

    private static TTAdManager sAdManager;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        if (callback == null) {
            return;
        }
        final String msg = INIT_FAIL_MSG + " (appId " + (config == null ? null : config.appId) + ")";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.fail(INIT_FAIL_CODE, msg);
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
