/*
 * Fetches and shows a splash ad in a container, then tells the caller to move on through
 * skipNextPager, as one step in the provider chain in adType. showSplashAd records the start time
 * and clears the container. The listener then either continues with the next provider through
 * BFYAdMethod.showSplashAdError or ends the splash. isTwo lets a dismissed ad be followed by one
 * more ad from the next provider, marked with isSecond. When the last provider fails, moving on is
 * delayed so the splash lasts at least minSplashTimeWhenNoAD milliseconds.
 */
package com.bellafen.adlibrary.unad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.SplashAdCallBack;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * @Title：UnSplashAdUtil
 * @Description：开屏广告
 */
public class UnSplashAdUtil {
    public static final String TAG = "UnSplashAdUtil";

    /**
     * Start time of the current fetch, which onNoAD uses to measure elapsed time. Each call to
     * showSplashAd overwrites it.
     */
    public static long fetchSplashADTime = 0;
    public static int minSplashTimeWhenNoAD = 3500;
    public static final String SKIP_TEXT = "点击跳过 %d";


    /**
     * Bound to the main looper, so the delayed skipNextPager runs on the UI thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 开屏广告
     *
     * @param context            当前的页面 context
     * @param splashContainer    开屏广告布局容器
     * @param adType             ad_type 广告类型
     * @param adJson             ad_json 广告配置
     * @param isSecond           是否为第二次展示
     * @param isTwo              关闭后是否继续展示下一个广告
     * @param index              当前使用的广告类型下标
     * @param adResultCallBack   广告的回调
     */
    public static void showSplashAd(@NonNull final Activity context, @NonNull final ViewGroup splashContainer, @NonNull final String[] adType, @NonNull final String adJson,
                                    final boolean isSecond, final boolean isTwo, final int index, @NonNull final SplashAdCallBack adResultCallBack) {

        fetchSplashADTime = System.currentTimeMillis();
        // Old children are removed so that a fallback provider starts from an empty container.
        splashContainer.removeAllViews();
        SplashAD splashAD = new SplashAD(context, BFYAdMethod.parseJson("gdt_splash_id", adJson), new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (isTwo) {
                    // Example with isTwo true and three providers: dismissing the first ad at
                    // index 0 starts index 1 with isSecond true. When that second ad is dismissed,
                    // isSecond makes it end with skipNextPager.
                    if (!isSecond && (adType.length - 1) != index) {
                        BFYAdMethod.showSplashAdError(context, splashContainer, adType, adJson, true, true, index + 1, adResultCallBack);
                    } else{
                        adResultCallBack.skipNextPager();
                    }
                } else {
                    adResultCallBack.skipNextPager();
                }
            }

            @Override
            public void onNoAD(final AdError adError) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adResultCallBack.OnError(true, "gdt", adError.getErrorCode());
                    }
                });
                Log.i(
                        "AD_DEMO",
                        String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                                adError.getErrorCode(),
                                adError.getErrorMsg())
                );
                if ((adType.length - 1) != index) {
                    // A failed fetch passes isSecond and isTwo on unchanged, so a failing second
                    // ad is still counted as the second.
                    BFYAdMethod.showSplashAdError(context, splashContainer, adType, adJson, isSecond, isTwo, index + 1, adResultCallBack);
                } else {
                    long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
                    // Example: if 1200 ms have passed since the fetch began, the wait is 3500 -
                    // 1200 = 2300 ms. If 4000 ms have passed, the wait is 0.
                    long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;//为防止加载广告失败后立刻跳离开屏可能造成的视觉突兀感，设置开屏的最小展示时间

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adResultCallBack.skipNextPager();
                        }
                    }, shouldDelayMills);
                }

            }


            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {
                adResultCallBack.OnClick();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
            }

            @Override
            public void onADExposure() {
                // Exposure reports OnShow(false) and clicks go to OnClick. Present, tick and
                // loaded only log or do nothing.
                adResultCallBack.OnShow(false);
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
            }

        }, 0);
        // fetchAndShowIn both loads and displays the ad in the container, and from then on the
        // listener above drives every later step.
        splashAD.fetchAndShowIn(splashContainer);

    }

}
