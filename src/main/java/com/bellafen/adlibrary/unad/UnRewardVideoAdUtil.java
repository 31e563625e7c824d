/*
 * Loads a rewarded video from the SDK and plays it once the video is cached, as one step in the
 * provider chain in adType. The listener reports show, reward and close to RewardVideoAdCallBack
 * on the UI thread, and reports errors directly. After an error it calls
 * BFYAdMethod.showRewardVideoAdError with index + 1 unless index is the last slot. The static
 * isRewardVerify links onVideoComplete to onADClose: it is reset on each request, set when the
 * video finishes, and read when the ad closes.
 */
package com.bellafen.adlibrary.unad;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.RewardVideoAdCallBack;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * @Title：UnRewardVideoAdUtil
 * @Description：广点通激励视频
 */
public class UnRewardVideoAdUtil {

    /**
     * Holds the latest rewarded ad. The cached callback shows the ad through this field, so a
     * newer request replaces the ad that will be shown.
     */
    public static RewardVideoAD rewardVideoAD;

    /**
     * 激励视频是否已播放完成
     */
    public static boolean isRewardVerify = false;

    public static void showRewardVideoAd(@NonNull final Activity context, final boolean isExpress, @NonNull final String[] adType, final int screenOrientation,
                                         @NonNull final String adJson, final int index, @NonNull final RewardVideoAdCallBack rewardVideoAdCallBack) {

        // Reset so that a completed video from an earlier request cannot grant a reward to this
        // one.
        isRewardVerify = false;

        rewardVideoAD = new RewardVideoAD(context, BFYAdMethod.parseJson("gdt_video_id", adJson), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Log.i("RewardVideoAD", "gdt_onADLoad: ");
            }

            @Override
            public void onVideoCached() {
                Log.i("RewardVideoAD", "gdt_onVideoCached: ");
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Showing waits for onVideoCached rather than onADLoad, so playback begins
                        // only once the video is cached.
                        rewardVideoAD.showAD();
                    }
                });


            }

            @Override
            public void onADShow() {
                Log.i("RewardVideoAD", "gdt_onADShow: ");
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rewardVideoAdCallBack.onShowRewardVideo(false);
                    }
                });
            }

            @Override
            public void onADExpose() {
                Log.i("RewardVideoAD", "gdt_onADExpose: ");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Log.i("RewardVideoAD", "gdt_onReward: ");
            }

            @Override
            public void onADClick() {
                Log.i("RewardVideoAD", "gdt_onADClick: ");
            }

            @Override
            public void onVideoComplete() {
                // Only full playback sets the flag. onReward just logs and does not change it.
                isRewardVerify = true;
                Log.i("RewardVideoAD", "gdt_onVideoComplete: ");
            }

            @Override
            public void onADClose() {
                Log.i("RewardVideoAD", "gdt_onADClose: ");
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reward is reported on close, with the completion flag and fixed zero
                        // or empty values for the other arguments. Closing before the end passes
                        // false to both callbacks.
                        rewardVideoAdCallBack.onGetReward(isRewardVerify, 0, "", 0, "");
                        rewardVideoAdCallBack.onCloseRewardVideo(isRewardVerify);
                    }
                });
            }

            @Override
            public void onError(AdError adError) {
                Log.i("RewardVideoAD", "gdt_onError: " + adError.getErrorMsg());
                // Called directly rather than through runOnUiThread, and before any fallback, so
                // every failed provider reports its own error.
                rewardVideoAdCallBack.onErrorRewardVideo(true, "gdt", adError.getErrorCode(), false);
                if (adType.length - 1 != index) {
                    BFYAdMethod.showRewardVideoAdError(context, isExpress, adType, screenOrientation, adJson, index + 1, rewardVideoAdCallBack);
                }
            }
        });

        rewardVideoAD.loadAD();
    }
}
