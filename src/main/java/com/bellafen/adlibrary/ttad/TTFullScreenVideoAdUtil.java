/*
 * Loads a full-screen video for the tt_full_video_id slot in adJson and shows it as soon as its
 * video is cached. Three static flags track state: isLoading blocks a second load while one runs,
 * isLoad is reset on each request and failure, and show is set on entry and cleared on error or
 * when showing. On a load error the callback gets error(true, "tt", code) and, unless index is
 * last in adType, BFYAdMethod.showFullScreenVideoAdError goes on with index + 1. Caller callbacks
 * are posted to the UI thread. Destroy resets the flags and drops the stored ad.
 */
package com.bellafen.adlibrary.ttad;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.FullScreenVideoAdCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class TTFullScreenVideoAdUtil {
    public static final String TAG = "TTFullScreenVideoAdUtil";
    /**
     * Held from onFullScreenVideoAdLoad until it is shown on the UI thread, where it is set back
     * to null.
     */
    public static TTFullScreenVideoAd ttFullScreenVideoAd;
    public static boolean isLoad = false;// true 表示全屏视频加载已经成功   false表示全屏视频未加载成功
    public static boolean show = false;//true表示全屏视频当前已显示   false 表示全屏视频当前未显示
    /**
     * True from a request until onError or a cached ad is shown; while true, further calls return
     * after only setting show.
     */
    public static boolean isLoading = false;


    public static void showFullScreenVideoAd(@NonNull final Activity context, final @NonNull String[] adType, final @NonNull String adJson,final int orientation,final int index, @NonNull final FullScreenVideoAdCallback fullScreenVideoAdCallback) {
        // show is set before the isLoading check, so even an ignored call marks it true.
        show = true;
        if (isLoading) {
            return;
        }
        isLoading = true;
        isLoad = false;
        // 创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // 获取需要的权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(BFYAdMethod.parseJson("tt_full_video_id", adJson))//广告位id
                .setDownloadType(BFYAdMethod.download_type_popup)//设置广告下载方式
                .setOrientation(orientation)//期望视频的播放方向
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Flags are reset before falling back, so the next showFullScreenVideoAd for index
                // + 1 is not blocked by isLoading.
                show = false;
                isLoad = false;
                isLoading = false;
                Log.i("ShowFullScreenVideoAd", "onError: code:" + code + "/" + message);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With adType of length 2, a failure at index 0 reports this error and
                        // then tries index 1; a failure at index 1 only reports.
                        fullScreenVideoAdCallback.error(true, "tt", code);
                    }
                });
                if ((adType.length - 1) != index) {
                    BFYAdMethod.showFullScreenVideoAdError(context, adType, adJson, orientation, index + 1, fullScreenVideoAdCallback);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Stored now and shown later from onFullScreenVideoCached; the listener is
                // attached here so show and close events reach the caller.
                ttFullScreenVideoAd = ad;
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "Callback --> FullVideoAd show");
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fullScreenVideoAdCallback.onRewardSuccessShow();
                            }
                        });
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "Callback --> FullVideoAd close");
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fullScreenVideoAdCallback.OnClose();
                            }
                        });

                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "Callback --> FullVideoAd skipped");
                    }
                });
            }

            // This overload is empty; the ad is shown from the no-argument
            // onFullScreenVideoCached.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }

            @Override
            public void onFullScreenVideoCached() {
                // If no ad has been stored, a toast asks for one to be loaded first and the flags
                // stay as they are.
                if (ttFullScreenVideoAd != null) {
                    // Flags are cleared before showing, so a new request can start while this ad
                    // plays.
                    isLoad = false;
                    isLoading = false;
                    show = false;
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shown with RitScenes.GAME_GIFT_BONUS and a null last argument, then
                            // dropped so the same ad cannot be shown twice.
                            ttFullScreenVideoAd.showFullScreenVideoAd(context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                            ttFullScreenVideoAd = null;
                        }
                    });
                } else {
                    Toast.makeText(context, "请先加载广告", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only drops the reference without calling anything on the ad; clearing isLoading lets a new
     * load start.
     */
    public static void Destroy() {
        isLoad = false;
        show = false;
        isLoading = false;
        if (ttFullScreenVideoAd != null) {
            ttFullScreenVideoAd = null;
        }
    }
}
