/*
 * Requests interstitial ads from the TT SDK, using the code id read from adJson under
 * "tt_insert_id", in one of two forms chosen by isExpress. In the express path the loaded ad is
 * stored in the static mTTAd and bindAdListener attaches its listener before render() is called;
 * the ad is shown and success is reported only once rendering succeeds. In both paths a load error
 * calls BFYAdMethod.showInterstitialAdError with index + 1 while adType still has a later source.
 * The plain path shows its ad as soon as it loads, and its listener only logs. onDestroy releases
 * the held ad together with the Un interstitial.
 */
package com.bellafen.adlibrary.ttad;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.InterstitialCallback;
import com.bellafen.adlibrary.unad.UnInterstitialADUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads one TT interstitial per call. On any load or render failure it hands off to the next
 * source in adType through BFYAdMethod. mTTAd is static: each load destroys the ad held before and
 * keeps only the latest.
 */
public class TTInterstitialADUtil {
    public static final String TAG = "TTInterstitialADUtil";
    public static TTNativeExpressAd mTTAd;
    /**
     * Set just before render() in the express load path and read in onRenderSuccess to log how
     * many milliseconds rendering took. All calls share it, so overlapping loads overwrite it.
     */
    public static long startTime = 0;
    /**
     * The captured arguments let a render failure restart the fallback chain at index + 1 with the
     * same adType, adJson and isExpress. showInterstitialAD calls this before render(), so the
     * render callbacks below receive the result.
     */
    public static void bindAdListener(final @NonNull Activity activity, final @NonNull String[] adType, final @NonNull String adJson, final boolean isExpress, final int index, final @NonNull InterstitialCallback interstitialCallback, @NonNull TTNativeExpressAd ad) {
        //设置广告互动监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                // Only the dismissal reaches the caller. Clicks and shows are ignored.
                interstitialCallback.onInterstitialClose();
            }
            @Override
            public void onAdClicked(View view, int type) {
            }
            @Override
            public void onAdShow(View view, int type) {
            }
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e(TAG, "onError: code" + code + ",message+:" + msg);
                // adType is the fallback order and index is the position of the current source. The
                // next index is tried only while this is not the last one: with length 3, sources
                // 0, 1 and 2 are tried, then it stops with no further callback.
                if (adType.length - 1 != index) {
                    BFYAdMethod.showInterstitialAdError(activity, adType, adJson, isExpress, index + 1, interstitialCallback);
                }
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                ad.showInteractionExpressAd(activity);
                interstitialCallback.onInterstitialSuccess();
            }
        });
    }
    /**
     * Also tears down the Un interstitial. Only the most recent TT ad is left to destroy, because
     * every load destroys the one before.
     */
    public static void onDestroy() {
        UnInterstitialADUtil.onDestroy();
        // The null check lets onDestroy run when no express ad was loaded. Nulling the field makes
        // a second call do nothing for the TT part.
        if (mTTAd != null) mTTAd.destroy();
        mTTAd = null;
    }
    /**
     * Builds a slot for one ad with an accepted express size of 450 by 300 dp and then starts the
     * load. The results arrive later in a listener, so the method returns before any ad is shown.
     */
    public static void showInterstitialAD(final @NonNull Activity activity, final @NonNull String[] adType, final @NonNull String adJson, final boolean isExpress, final int index, final @NonNull InterstitialCallback interstitialCallback) {
        //step2:创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        //step3:申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
        //穿山甲
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(BFYAdMethod.parseJson("tt_insert_id", adJson)).setSupportDeepLink(true)
                //模板广告的期望大小,单位dp
                .setDownloadType(BFYAdMethod.download_type_popup)
                .setAdCount(1).setExpressViewAcceptedSize(450, 300)
                .build();
        // The express path needs render() before it can show the ad. The plain interaction path
        // shows the ad directly from its load callback.
        if (isExpress) {
            mTTAdNative.loadInteractionExpressAd(mAdSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e(TAG, "onError: code" + code + ",message+:" + message);
                    if (adType.length - 1 != index) {
                        BFYAdMethod.showInterstitialAdError(activity, adType, adJson, isExpress, index + 1, interstitialCallback);
                    }
                }
                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list ends the attempt here. The next source is not tried and
                    // interstitialCallback is not called.
                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    Log.e(TAG, "onNativeExpressAdLoad:请求成功 " );
                    if (mTTAd != null) mTTAd.destroy();
                    // Only the first ad is used, which matches setAdCount(1) on the slot.
                    mTTAd = ads.get(0);
                    bindAdListener(activity, adType, adJson, isExpress, index, interstitialCallback, mTTAd);
                    // Taken right before render(), so the logged time covers rendering only and
                    // not the network load.
                    startTime = System.currentTimeMillis();
                    mTTAd.render();
                }
            });
        }else {
            // In the plain path, interstitialCallback is called by neither onInteractionAdLoad nor
            // the interaction listener.
            mTTAdNative.loadInteractionAd(mAdSlot, new TTAdNative.InteractionAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e(TAG, "onError: code" + code + ",message+:" + message);
                    if (adType.length - 1 != index) {
                        BFYAdMethod.showInterstitialAdError(activity, adType, adJson, isExpress, index + 1, interstitialCallback);
                    }
                }
                @Override
                public void onInteractionAdLoad(TTInteractionAd ad) {
                    ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            Log.d("InterstitialAD","被点击");
                        }
                        @Override
                        public void onAdDismiss() {
                            Log.d("InterstitialAD","插屏广告消失");
                        }
                        @Override
                        public void onAdShow() {
                            Log.d("InterstitialAD","被展示");
                        }
                    });
                    ad.showInteractionAd(activity);
                }
            });
        }
    }
}
