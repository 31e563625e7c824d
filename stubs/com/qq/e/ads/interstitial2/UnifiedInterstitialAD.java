// Stand-in for the 优量汇 (com.qq.e) ad SDK, which no registry serves: no ad is ever filled.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

/**
 * An interstitial request. loadAD answers onNoAD, posted on the main Looper; nothing is ever
 * received or shown.
 */
public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoOption videoOption;
    private int minVideoDuration;
    private int maxVideoDuration;
    private int videoPlayPolicy;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMinVideoDuration(int seconds) {
        this.minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        this.maxVideoDuration = seconds;
    }

    public void setVideoPlayPolicy(int policy) {
        this.videoPlayPolicy = policy;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onNoAD(AdError.noAd("interstitial", posId));
                }
            }
        });
    }

    /**
     * No ad was received, so there is no pattern type: -1.
     */
    public int getAdPatternType() {
        return -1;
    }

    /**
     * No ad was received, so there is no price: -1.
     */
    public int getECPM() {
        return -1;
    }

    /**
     * No ad was received, so there is no price level.
     */
    public String getECPMLevel() {
        return null;
    }

    /**
     * No ad was received, so there is nothing to show.
     */
    public void show() {
        Log.w("UnifiedInterstitialAD", "show: no ad received for position " + posId);
    }

    public void close() {
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
