// Stand-in for the 优量汇 (com.qq.e) ad SDK, which no registry serves: no ad is ever filled.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.util.AdError;

/**
 * A reward video request. loadAD answers onError, posted on the main Looper; nothing is ever
 * loaded, shown or rewarded.
 */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(AdError.noAd("reward video", posId));
                }
            }
        });
    }

    /**
     * No video was loaded, so there is nothing to show.
     */
    public void showAD() {
        Log.w("RewardVideoAD", "showAD: no ad loaded for position " + posId);
    }
}
