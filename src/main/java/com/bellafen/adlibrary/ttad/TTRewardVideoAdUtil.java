/*
 * Loads a reward video from the TT SDK, using the code id read from adJson under "tt_video_id",
 * and plays it as soon as the video is cached. The loaded ad waits in the static mttRewardVideoAd
 * between the load callback and the cache callback, then is shown on the UI thread and cleared.
 * The static isRewardVerify records the reward result from onRewardVerify and is passed to
 * onCloseRewardVideo when the ad closes. Load errors and playback errors both move to index + 1 in
 * adType through BFYAdMethod.showRewardVideoAdError while a later source remains.
 */
package com.bellafen.adlibrary.ttad;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.RewardVideoAdCallBack;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TTRewardVideoAdUtil {

    /**
     * Set in onRewardVideoAdLoad, then shown and nulled by the no-argument onRewardVideoCached. A
     * null value there means there is nothing to show.
     */
    public static TTRewardVideoAd mttRewardVideoAd;
    /**
     * All requests share this flag. It is reset at the start of each request, so a reward granted
     * for an earlier ad does not reach this ad's close callback.
     */
    public static boolean isRewardVerify = false;

    public static void showRewardVideoAd(final @NonNull Activity context, final boolean isExpress, final @NonNull String[] adType, final int orientation, final @NonNull String adJson, final int index, final @NonNull RewardVideoAdCallBack rewardVideoAdCallBack) {
        isRewardVerify = false;
        //step2:创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        //step3:申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        //穿山甲
        AdSlot adSlot = null;
        // Express slots add an accepted size of 500 by 500. Otherwise only the download type and
        // code id are set.
        if (isExpress) {
            adSlot = new AdSlot.Builder()
                    .setDownloadType(BFYAdMethod.download_type_popup)
                    .setCodeId(BFYAdMethod.parseJson("tt_video_id", adJson)).setExpressViewAcceptedSize(500, 500).build();
        }else {
            adSlot = new AdSlot.Builder()
                    .setDownloadType(BFYAdMethod.download_type_popup)
                    .setCodeId(BFYAdMethod.parseJson("tt_video_id", adJson)).build();
        }
        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("video_ad", "onError: " + message);
                // The caller hears of every load error, even when a later source will be tried
                // next.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rewardVideoAdCallBack.onErrorRewardVideo(true, "tt", code, false);
                    }
                });
                //加载错误
                if (adType.length - 1 != index) {
                    BFYAdMethod.showRewardVideoAdError(context, isExpress, adType, orientation, adJson, index + 1, rewardVideoAdCallBack);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d("video_ad", "onRewardVideoAdLoad: ");
                // The ad is only stored and wired here. Showing waits for the cache callback.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("video_ad", "onAdShow: ");
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rewardVideoAdCallBack.onShowRewardVideo(true);
                            }
                        });
                    }
                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("video_ad", "onAdVideoBarClick: ");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("video_ad", "onAdClose: ");
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // isRewardVerify is read when the close runs. It holds the value
                                // from the last onRewardVerify, or false if none arrived since the
                                // request started.
                                rewardVideoAdCallBack.onCloseRewardVideo(isRewardVerify);
                            }
                        });
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("video_ad", "onVideoComplete: ");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("video_ad", "onVideoError: ");
                        //视频播放错误
                        if (adType.length - 1 != index) {
                            // A playback error moves to the next source without calling
                            // onErrorRewardVideo; on the last source the caller gets it.
                            BFYAdMethod.showRewardVideoAdError(context, isExpress, adType, orientation, adJson, index + 1, rewardVideoAdCallBack);
                        } else {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    rewardVideoAdCallBack.onErrorRewardVideo(true, "tt", -999, false);
                                }
                            });
                        }
                    }
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Log.d("video_ad", "onRewardVerify: ");
                        // Stored so the close callback can report it. onGetReward itself is called
                        // directly, not through runOnUiThread.
                        isRewardVerify = rewardVerify;
                        rewardVideoAdCallBack.onGetReward(rewardVerify, rewardAmount, rewardName, errorCode, errorMsg);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("video_ad", "onSkippedVideo: ");
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                Log.d("video_ad", "onRewardVideoCached: ");
                //视频资源缓存到本地后展示广告
                if (mttRewardVideoAd == null) {
                    return;
                }
                // Showing happens on the UI thread. The field is cleared right after, so the same
                // ad cannot be shown a second time.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mttRewardVideoAd.showRewardVideoAd(context, TTAdConstant.RitScenes.CUSTOMIZE_SCENES,"scenes_test");
                        mttRewardVideoAd = null;
                    }
                });
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.d("video_ad", "onRewardVideoCached: ");
            }
        });
    }
}
