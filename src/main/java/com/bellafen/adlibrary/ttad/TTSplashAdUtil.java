/*
 * Loads a splash ad from the TT SDK into splashContainer with a 3500 ms load timeout and moves
 * through the sources in adType when one fails. Failure, skip and finish paths end in one of two
 * ways: BFYAdMethod.showSplashAdError is called with index + 1 while a later source remains, or
 * skipNextPager tells the caller the splash is over. isTwo and isSecond let a first ad that is
 * skipped or finished be followed by a second one. When an ad loads, the ad and its view are
 * stored in SplashClickEyeManager. The one-argument initSplashClickEyeData and
 * addSplashClickEyeView later read them from there to start the click-eye animation in a given
 * activity's window.
 */
package com.bellafen.adlibrary.ttad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.SplashAdCallBack;
import com.bellafen.adlibrary.util.MainSplashClickEyeListener;
import com.bellafen.adlibrary.util.SplashClickEyeListener;
import com.bellafen.adlibrary.util.SplashClickEyeManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class TTSplashAdUtil {
    /**
     * Set by the four-argument initSplashClickEyeData. It holds the same shared instance that
     * SplashClickEyeManager.getInstance() returns.
     */
    public static SplashClickEyeManager mSplashClickEyeManager;
    public static final String TAG = "TTSplashAdUtil";

    /**
     * 添加splash点睛的view
     *
     * @return 点睛动画的view
     */
    public static View addSplashClickEyeView(Activity activity) {
        // Uses the splash ad that setSplashInfo stored in the shared manager. The animation
        // receives the activity's decor view and its content view, and the returned view may be
        // null.
        SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
        final TTSplashAd splashAd = splashClickEyeManager.getSplashAd();
        return splashClickEyeManager.startSplashClickEyeAnimationInTwoActivity((ViewGroup) activity.getWindow().getDecorView(), (ViewGroup) activity.findViewById(android.R.id.content), new SplashClickEyeManager.AnimationCallBack() {
            @Override
            public void animationStart(int animationHeight) {

            }

            @Override
            public void animationEnd() {
                // Once the animation ends, the stored ad is told the click-eye animation has
                // finished.
                splashAd.splashClickEyeAnimationFinish();
            }
        });
    }

    /**
     * Milliseconds passed to loadSplashAd as the load timeout. If no ad arrives by then, onTimeout
     * runs.
     */
    public static final int AD_TIME_OUT = 3500;

    public static void showSplashAd(final @NonNull Activity context, final @NonNull ViewGroup splashContainer, final @NonNull String[] adType, final @NonNull String adJson, final boolean isSecond, final boolean isTwo, final int index, final @NonNull SplashAdCallBack adResultCallBack) {
        //step2:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        // Asks for a 1080 by 1920 image, with the code id read under "tt_splash_id".
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(BFYAdMethod.parseJson("tt_splash_id", adJson)).setSupportDeepLink(true)
                .setSplashButtonType(BFYAdMethod.download_button)
                .setDownloadType(BFYAdMethod.download_type_popup)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: code:" + code + ",message:" + message);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // OnError is reported for every failed source, not only the last one.
                        adResultCallBack.OnError(true, "tt", code);
                    }
                });
                // index is the position in adType. The next source is tried while one remains.
                // Otherwise skipNextPager ends the splash flow, so the caller is never left
                // waiting.
                if (adType.length - 1 != index) {
                    BFYAdMethod.showSplashAdError(context, splashContainer, adType, adJson, isSecond, isTwo, index + 1, adResultCallBack);
                }else {
                    adResultCallBack.skipNextPager();
                }
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("splash_ad", "开屏广告请求成功");
                // A null ad falls back like a timeout, so the caller is never left waiting.
                if (ad == null) {
                    if (adType.length - 1 != index) {
                        BFYAdMethod.showSplashAdError(context, splashContainer, adType, adJson, isSecond, isTwo, index + 1, adResultCallBack);
                    } else {
                        adResultCallBack.skipNextPager();
                    }
                    return;
                }
                final View view = ad.getSplashView();
                // Click-eye data is stored before the view is attached. The helper does nothing if
                // the ad or its view is null.
                initSplashClickEyeData(context, splashContainer, ad, view);
                // Earlier content of the container is removed, so only this splash view is
                // visible.
                splashContainer.removeAllViews();
                splashContainer.addView(view);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    /**
                     * 广告点击回调
                     *
                     * @param view view
                     * @param type 广告交互类型
                     */
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("splash_ad", "onAdClicked");
                        // Clicks and shows are forwarded without ending the flow. Only a skip, the
                        // end of display or a failure ends it.
                        adResultCallBack.OnClick();
                    }

                    /**
                     * 广告曝光回调
                     *
                     * @param view view
                     * @param type 广告交互类型
                     */
                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("splash_ad", "onAdShow");
                        adResultCallBack.OnShow(true);
                    }
                    /**
                     * 广告点击跳过回调
                     */
                    @Override
                    public void onAdSkip() {
                        Log.d("splash_ad", "onAdSkip");
                        // Only the first ad of a two-ad sequence (isTwo true, isSecond false)
                        // moves to the next source, and it passes true for both flags, so that
                        // ad's own skip ends the flow. Example: adType of length 2, index 0, isTwo
                        // true and isSecond false. A skip here loads source 1 as the second ad,
                        // and skipping that ad calls skipNextPager.
                        if (isTwo && !isSecond) {
                            if (adType.length - 1 != index) {
                                BFYAdMethod.showSplashAdError(context, splashContainer, adType, adJson, true, true, index + 1, adResultCallBack);
                            }else {
                                adResultCallBack.skipNextPager();
                            }
                        }else {

                            adResultCallBack.skipNextPager();
                        }
                    }

                    /**
                     * 广告超时回调
                     */
                    @Override
                    public void onAdTimeOver() {
                        Log.d("splash_ad", "onAdTimeOver");
                        // When the display time runs out, the same rule applies as for a skip.
                        if (isTwo && !isSecond) {
                            if (adType.length - 1 != index) {
                                BFYAdMethod.showSplashAdError(context, splashContainer, adType, adJson, true, true, index + 1, adResultCallBack);
                            }else {
                                adResultCallBack.skipNextPager();
                            }
                        }else {
                            adResultCallBack.skipNextPager();
                        }
                    }
                });
            }
            /**
             * 请求广告超时回调
             */
            @MainThread
            @Override
            public void onTimeout() {
                // Unlike onError, a timeout does not send OnError to the caller. It only falls
                // back or ends the flow.
                Log.e(TAG, "onTimeout: 广告超时");
                if (adType.length - 1 != index) {
                    BFYAdMethod.showSplashAdError(context, splashContainer, adType, adJson, isSecond, isTwo, index + 1, adResultCallBack);
                }else {
                    adResultCallBack.skipNextPager();
                }
            }
        }, AD_TIME_OUT);
    }
    /**
     * 设置splash点睛的数据
     *
     * @param activity 当前Activity
     */
    public static void initSplashClickEyeData(Activity activity) {
        // Takes its state from the shared manager, not from arguments. It depends on an ad stored
        // there earlier by the four-argument overload.
        SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
        //如果不支持点睛，直接返回，显示正常动画
        if (!splashClickEyeManager.isSupportSplashClickEye()) {
            return;
        }

        View mShakeView = addSplashClickEyeView(activity);

        // overridePendingTransition(0, 0) turns off the window transition animation, and only when
        // a click-eye view was produced.
        if (mShakeView != null) {
            activity.overridePendingTransition(0, 0);
        }
        TTSplashAd splashAd = splashClickEyeManager.getSplashAd();

        //-----------点睛需要数据--------------
        MainSplashClickEyeListener clickEyeListener = new MainSplashClickEyeListener(mShakeView, splashAd);

        // The listener is built even when splashAd is null, but it is attached only to an ad that
        // exists.
        if (splashAd != null) {
            splashAd.setSplashClickEyeListener(clickEyeListener);
        }
    }

    /**
     * Holds the listener from the latest four-argument call. Each call replaces it.
     */
    public static SplashClickEyeListener mSplashClickEyeListener;

    /**
     * 设置splash点睛的数据
     *
     * @param activity 当前Activity
     */
    public static void initSplashClickEyeData(Activity activity, ViewGroup container, TTSplashAd splashAd, View shakeView) {
        // When the ad or its view is null, nothing is stored, and the manager keeps whatever it
        // held before.
        if (splashAd == null || shakeView == null)
            return;
        //-----------点睛需要数据--------------
        mSplashClickEyeListener = new SplashClickEyeListener(activity, splashAd, container, false);
        splashAd.setSplashClickEyeListener(mSplashClickEyeListener);
        mSplashClickEyeManager = SplashClickEyeManager.getInstance();
        // The ad, its view and the decor view go to the shared manager. addSplashClickEyeView and
        // the one-argument overload read them from there.
        mSplashClickEyeManager.setSplashInfo(splashAd, shakeView, activity.getWindow().getDecorView());
    }
    /**
     * 当前app是否支持splash的点睛功能
     *
     * @return 是否支持
     */
    public static boolean isSupport() {
        return SplashClickEyeManager.getInstance().isSupportSplashClickEye();
    }
}
