/*
 * Loads up to three express draw-feed video ads sized to the full screen and collects them in the
 * static adResults list. showDrawVideoAd waits 500 ms on a Handler before building the slot and
 * loading. Loaded ads are appended to adResults and, unless isCustom is true, each is passed to
 * bindDrawListener, which attaches video and interaction listeners and then calls render. With
 * isCustom the caller must take the ads from getAdResults and bind them itself. Nothing in this
 * class removes entries, so the list grows across loads.
 */
package com.bellafen.adlibrary.ttad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.DrawVideoAdCallback;
import com.bellafen.adlibrary.util.UIUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class TTDrawVideoAdUtil {

    /**
     * Shared across all loads: every successful load appends its ads, whether they are bound here
     * or left for custom handling.
     */
    public static List<TTNativeExpressAd> adResults = new ArrayList<>();
    public static List<TTNativeExpressAd> getAdResults() {
        return adResults;
    }
    /**
     * 显示竖排广告
     */
    public static void showDrawVideoAd(@NonNull final Activity activity, final @NonNull String codeId, final @NonNull DrawVideoAdCallback callback) {
        // Defaults isCustom to false, so the ads are bound and rendered at once.
        showDrawVideoAd(activity, codeId, false,callback);
    }


    public static void showDrawVideoAd(@NonNull final Activity context, final @NonNull String codeId, final boolean isCustom,@NonNull final DrawVideoAdCallback drawVideoAdCallback) {
        // Both manager calls go through TTAdManagerHolder.get(), which throws before anything is
        // scheduled if the SDK was never initialised.
        final TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        // new Handler() binds to the calling thread's Looper, so this needs a thread that has one,
        // normally the main thread; the load starts 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Screen width and height in dp become the expected template size, so each ad
                // fills the screen.
                float screenWidthDp = UIUtils.getScreenWidthDp(context);
                float screenHeightDp = UIUtils.getScreenHeightDp(context);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)    //广告号
                        .setDownloadType(BFYAdMethod.download_type_popup)   //下载提示
                        .setExpressViewAcceptedSize(screenWidthDp, screenHeightDp)   //期望个性化模板广告view的size,单位dp  设置自渲染宽度高度
                        .setAdCount(3)   //获取广告个数
                        .build();
                mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.d("DrawVideoAD", "tt_onError: " + message);
                        // A load error is reported once; there is no fallback slot here.
                        drawVideoAdCallback.onErrorDrawVideo(code, message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // An empty result returns silently without calling the callback.
                        if (ads == null || ads.isEmpty()) {
                            return;
                        }
                        // Ads are added before the isCustom check, so custom callers find them in
                        // adResults.
                        adResults.addAll(ads);
                        if (isCustom) {
                            return;
                        }
                        // Every ad shares one callback, so with three ads onShowDrawVideoSuccess
                        // can fire up to three times.
                        for (TTNativeExpressAd ad : ads) {
                            bindDrawListener(ad, drawVideoAdCallback);
                        }
                    }
                });
            }
        }, 500);
    }

    /**
     * 绑定监听
     */
    public static void bindDrawListener(TTNativeExpressAd ad) {
        // Binding without a callback still renders the ad; the null checks skip every callback
        // call.
        bindDrawListener(ad,null);
    }

    public static void bindDrawListener(TTNativeExpressAd ad,DrawVideoAdCallback drawVideoAdCallback) {
        ad.setCanInterruptVideoPlay(true);//设置是否可以中断视频播放
        ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoLoad() {

            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                if (drawVideoAdCallback!=null){
                    // Video errors send a fixed message and drop extraCode.
                    drawVideoAdCallback.onErrorDrawVideo(errorCode,"视频播放失败");
                }
            }

            @Override
            public void onVideoAdStartPlay() {

            }

            @Override
            public void onVideoAdPaused() {

            }

            @Override
            public void onVideoAdContinuePlay() {

            }

            @Override
            public void onProgressUpdate(long current, long duration) {

            }

            @Override
            public void onVideoAdComplete() {

            }

            @Override
            public void onClickRetry() {

            }
        });

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (drawVideoAdCallback!=null){
                    drawVideoAdCallback.onClickDrawVideoAd(type);
                }
            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (drawVideoAdCallback!=null){
                    drawVideoAdCallback.onErrorDrawVideo(code,msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (drawVideoAdCallback!=null){
                    drawVideoAdCallback.onShowDrawVideoSuccess();
                }
            }
        });
        // render() comes last, so both listeners are in place before any render result arrives.
        ad.render();
    }
}
