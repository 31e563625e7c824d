package com.bellafen.adlibrary.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.HomePopAdCallback;
import com.bellafen.adlibrary.impl.RewardVideoAdCallBack;

/**
 * 广告库工具类
 */
public class BFYAdUtil {
    public static final String TAG = "BFYAdUtil";

    /**
     * 是否有网络连接
     *
     * @param context context
     * @return true when the active network is connected. No connectivity service or no active
     * network gives false.
     */
    public static boolean isNetworkAvailable(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 首页红包弹框点击后播放激励视频
     * <p>
     * Plays a reward video through BFYAdMethod.showRewardVideoAd in the platform order of
     * mConfigChannelId. The dialog is dismissed when the video shows, or when every platform has
     * failed. getPopAdSuccess(true) follows a shown video and getPopAdSuccess(false) a total
     * failure; onCompleteHomePopAd follows the video's close.
     *
     * @param activity         activity
     * @param mConfigChannelId 广告平台顺序，如 chuanshanjia_youlianghui
     * @param adCodeJson       adCodeJson
     * @param dialog           红包弹框
     * @param homePopAdback    homePopAdback
     */
    public static void playVideoAd(@NonNull Activity activity, @NonNull String mConfigChannelId, @NonNull String adCodeJson, @NonNull Dialog dialog, @Nullable HomePopAdCallback homePopAdback) {
        if (homePopAdback != null) {
            homePopAdback.onRequestAd();
        }
        // Each platform reports at most one load error, tagged "tt" or "gdt". An error with any
        // other tag comes from the up-front network or init check and ends the request at once.
        final int platformCount = BFYAdMethod.getType(mConfigChannelId).length;
        BFYAdMethod.showRewardVideoAd(activity, false, mConfigChannelId, adCodeJson, new RewardVideoAdCallBack() {
            int errorCount = 0;
            boolean finished = false;

            @Override
            public void onShowRewardVideo(boolean isTT) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (homePopAdback != null) {
                    homePopAdback.getPopAdSuccess(true);
                }
            }

            @Override
            public void onCloseRewardVideo(boolean isGetReward) {
                if (homePopAdback != null) {
                    homePopAdback.onCompleteHomePopAd();
                }
            }

            @Override
            public void onErrorRewardVideo(boolean isTT, String info, int code, boolean isExpress) {
                Log.i(TAG, "playVideoAd onErrorRewardVideo: " + info + " " + code);
                if (finished) {
                    return;
                }
                if ("tt".equals(info) || "gdt".equals(info)) {
                    errorCount++;
                    if (errorCount < platformCount) {
                        return;
                    }
                }
                finished = true;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (homePopAdback != null) {
                    homePopAdback.getPopAdSuccess(false);
                }
            }

            @Override
            public void onGetReward(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.i(TAG, "playVideoAd onGetReward: " + rewardVerify);
            }
        });
    }
}
