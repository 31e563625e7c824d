/*
 * Loads one native express ad from the TT SDK into a ViewGroup supplied by the caller. The ad's
 * width is the screen width in dp minus distance. showNativeAd clears the container and posts the
 * request to it. When an ad loads, it replaces the static mTTAd, bindAdListener attaches the
 * interaction and dislike listeners, and render() is called; a successful render puts the ad view
 * into the container. Each load or render failure reports OnError to the caller on the UI thread.
 * While adType still has a later source, the failure also calls BFYAdMethod.showNativeAdError with
 * index + 1.
 */
package com.bellafen.adlibrary.ttad;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.NativeAdCallback;
import com.bellafen.adlibrary.unad.UnNativeAdUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class TTNativeAdUtil {

    public static final String TAG = "TTNativeAdUtil";
    public static TTNativeExpressAd mTTAd;
    /**
     * Shared by all calls. It is set just before render() and read by both render callbacks to log
     * elapsed milliseconds.
     */
    public static long startTime = 0;

    /**
     * Captures the container, distance and fallback arguments, so a render failure can restart the
     * chain at index + 1 with the same layout. The dislike listener is bound at the end of this
     * method, after the interaction listener.
     */
    public static void bindAdListener(final @NonNull Activity activity, final @NonNull String[] adType, final @NonNull String adJson, final @NonNull ViewGroup viewGroup, final int distance, final int index, final @NonNull NativeAdCallback nativeAdCallback, TTNativeExpressAd ad) {
        //设置广告互动监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.i(TAG, "onAdClicked: ");
                // Caller callbacks go through runOnUiThread, so they run on the main thread
                // whatever thread the SDK calls back on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeAdCallback.OnClick();
                    }
                });
            }
            @Override
            public void onAdShow(View view, int type) {
                Log.i(TAG, "onAdShow: ");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeAdCallback.OnShow();
                    }
                });
            }
            @Override
            public void onRenderFail(View view, String msg, int code) {
                // OnError is sent for every failed render, including ones followed by a fallback.
                // On the last source it is the only signal the caller gets.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeAdCallback.OnError(true, "tt", code);
                    }
                });
                Log.e("NativeAd", "render fail:" + (System.currentTimeMillis() - startTime));
                //模板渲染失败回调
                if (adType.length - 1 != index) {
                    BFYAdMethod.showNativeAdError(activity, adType, adJson, viewGroup, distance, index + 1, nativeAdCallback);
                }
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                Log.e("NativeAd", "render suc:" + (System.currentTimeMillis() - startTime));
                // The container is cleared again before the view is added, so no view from an
                // earlier attempt stays next to the new ad.
                viewGroup.removeAllViews();
                viewGroup.addView(view);
            }
        });
        //dislike设置
        bindDislike(activity, ad, viewGroup, nativeAdCallback);
    }
    /**
     * Choosing a dislike option tells the caller and empties the container, which hides the ad.
     * Showing or cancelling the dislike dialog is only logged. OnClickDislike is called directly,
     * not through runOnUiThread.
     */
    public static void bindDislike(Activity activity, TTNativeExpressAd ad, final ViewGroup viewGroup, final @NonNull NativeAdCallback nativeAdCallback) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Log.i("bindDislike", "onShow: ");
            }
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Log.i("bindDislike", "onSelected: ");
                nativeAdCallback.OnClickDislike();
                viewGroup.removeAllViews();
            }
            @Override
            public void onCancel() {
                Log.i("bindDislike", "onCancel: ");
            }
        });
    }
    /**
     * Reads the default display's metrics. Only the width in pixels is returned; the height is
     * used just in the log line.
     */
    public static int getScreenWidth(Activity mActivity) {
        DisplayMetrics metric = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        Log.i("getScreenWidth", "widthPixels = " + width + " ,heightPixels = " + metric.heightPixels);
        return width;
    }
    /**
     * Releases the Un native ad and the held TT ad. Nulling mTTAd makes a repeated call harmless
     * for the TT part.
     */
    public static void onDestroy() {
        UnNativeAdUtil.onDestroy();
        if (mTTAd != null) mTTAd.destroy();
        mTTAd = null;
    }
    /**
     * Uses the system density and rounds to the nearest integer. At density 3.0, 1080 px gives
     * 1080 / 3 + 0.5 = 360.5, which the cast turns into 360.
     */
    public static int px2dp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    public static void showNativeAd(final @NonNull Activity activity, final @NonNull String[] adType, final @NonNull String adJson, final @NonNull ViewGroup viewGroup, final int distance, final int index, final @NonNull NativeAdCallback nativeAdCallback) {
        // The container is emptied at once. The SDK request is posted to the view's queue, so it
        // runs later on the main thread.
        viewGroup.removeAllViews();
        viewGroup.post(new Runnable() {
            @Override
            public void run() {
                //step2:创建TTAdNative对象
                TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
                //step3:申请部分权限
                TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
                //穿山甲
                AdSlot mAdSlot = new AdSlot.Builder()
                        .setCodeId(BFYAdMethod.parseJson("tt_native_id", adJson)).setSupportDeepLink(true)
                        //模板广告的期望大小,单位dp
                        .setDownloadType(BFYAdMethod.download_type_popup)
                        .setAdCount(1).setExpressViewAcceptedSize(px2dp(getScreenWidth(activity)) - distance, 0).setImageAcceptedSize(640, 320)
                        .build();
                // The slot built above asks for a width of px2dp(screen width) - distance with a
                // height of 0. For example, a 1080 px screen at density 3 with distance 20 asks
                // for 340 dp.
                mTTAdNative.loadNativeExpressAd(mAdSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nativeAdCallback.OnError(true, "tt", code);
                            }
                        });
                        //当广告请求失败时
                        if (adType.length - 1 != index) {
                            BFYAdMethod.showNativeAdError(activity, adType, adJson, viewGroup, distance, index + 1, nativeAdCallback);
                        }
                    }
                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // An empty result ends the attempt silently. There is no OnError and no
                        // fallback.
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        // Overwrites mTTAd. The ad held before is destroyed first.
                        if (mTTAd != null) mTTAd.destroy();
                        mTTAd = ads.get(0);
                        // Listeners are bound before render(), so onRenderSuccess and onRenderFail
                        // are delivered. startTime is set just before rendering, so the log
                        // measures render time only.
                        bindAdListener(activity, adType, adJson, viewGroup, distance, index, nativeAdCallback, mTTAd);
                        startTime = System.currentTimeMillis();
                        mTTAd.render();
                    }
                });
            }
        });

    }
}
