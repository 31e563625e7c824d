/*
 * Loads an interstitial from the SDK and shows it as soon as it arrives, as one step in the
 * provider chain in adType. showInterstitialAD calls getIAD to replace the static iad, then
 * setVideoOption, then loadAD. This order matters because setVideoOption configures whatever iad
 * the static field currently holds. The listener reports errors, exposure and close to
 * InterstitialCallback. It passes a no-fill on to BFYAdMethod.showInterstitialAdError with index +
 * 1 unless index is the last slot.
 */
package com.bellafen.adlibrary.unad;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.InterstitialCallback;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * @Title: UnInterstitialADUtil
 * @Description： 广点通插屏广告
 */
public class UnInterstitialADUtil {
    /**
     * Holds the current interstitial and is shared by every method here. getIAD and onDestroy
     * close and destroy it before it is replaced or cleared.
     */
    public static UnifiedInterstitialAD iad;

    public static void showInterstitialAD(@NonNull final Activity activity, @NonNull final String[] adType, @NonNull final String adJson,
                                          final boolean isExpress, final int index, @NonNull final InterstitialCallback interstitialCallback) {
        iad = getIAD(activity, adType, adJson, isExpress, index, interstitialCallback);
        setVideoOption(activity);
        iad.loadAD();
    }


    public static UnifiedInterstitialAD getIAD(@NonNull final Activity activity, @NonNull final String[] adType, @NonNull final String adJson,
                                               final boolean isExpress, final int index, @NonNull final InterstitialCallback interstitialCallback) {
        // Any earlier ad is closed and destroyed first, so only one interstitial is held at a
        // time.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        iad = new UnifiedInterstitialAD(activity, BFYAdMethod.parseJson("gdt_insert_id", adJson), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                iad.getAdPatternType();
                Log.d("InterstitialAD",
                        "eCPM = " + iad.getECPM() + " , eCPMLevel = " + iad.getECPMLevel());
                // The ad is shown right away on receipt, so the caller never has to trigger the
                // display itself.
                iad.show();
            }

            @Override
            public void onVideoCached() {
                Log.i("InterstitialAD", "onVideoCached");
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i("InterstitialAD", "onNoAD: " + adError.getErrorMsg());

                // The error is reported for every failed provider, including ones followed by a
                // fallback, so the callback may see several errors for one request.
                interstitialCallback.onInterstitialError(adError.getErrorCode(), adError.getErrorMsg());

                // Falls back only while index is below adType.length - 1. On the last provider,
                // nothing happens beyond the error callback above.
                if (adType.length - 1 != index) {
                    BFYAdMethod.showInterstitialAdError(activity, adType, adJson, isExpress, index + 1, interstitialCallback);
                }
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                // Success is reported on exposure, so an ad that is received but never displayed
                // reports no success.
                interstitialCallback.onInterstitialSuccess();
            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                interstitialCallback.onInterstitialClose();
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        });
        return iad;
    }

    /***
     * 视频广告设置播放器参数
     */
    public static void setVideoOption(Activity activity) {
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(0)
                .build();
        // A minimum and maximum video duration of 5 and 60 are set alongside the option. The play
        // policy is then derived from the option's own auto-play policy, which is 0 here.
        iad.setVideoOption(videoOption);
        iad.setMinVideoDuration(5);
        iad.setMaxVideoDuration(60);
        iad.setVideoPlayPolicy(getVideoPlayPolicy(videoOption.getAutoPlayPolicy(), activity));
    }

    /***
     * 根据自动播放策略和当前网络状态得出视频播放策略
     */
    public static int getVideoPlayPolicy(int autoPlayPolicy, Activity activity) {
        // Maps the auto-play policy to a play policy. The values 1 and 2 pass through unchanged, 0
        // depends on Wi-Fi, and any other value gives 0.
        if (autoPlayPolicy == 1) {
            return 1;
        } else if (autoPlayPolicy == 0) {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                // Without a connectivity service the result is 1, the same as on a connected Wi-Fi
                // network.
                return 1;
            }
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // For example, with policy 0 on mobile data only, the Wi-Fi entry is null or
            // disconnected, so the result is 2.
            return networkInfo != null && networkInfo.isConnected() ? 1 : 2;
        } else if (autoPlayPolicy == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    public static void onDestroy() {
        // Uses the same release steps as getIAD; a null iad makes the call a no-op.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
    }
}
