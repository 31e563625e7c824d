/*
 * Provides static entry points that start two ad SDKs and show splash, interstitial, banner,
 * reward video, full-screen video, native, home-pop and draw ads through them. initAd reads each
 * platform's app ID from a JSON string with parseJson and records in static flags which SDKs it
 * started. Each show method checks the network and those flags, turns a channel-order string into
 * a two-entry platform array with getType, and passes index 0 to a recursive dispatcher. When the
 * platform at the current index isn't ready, the dispatcher reports it and tries the next index;
 * otherwise it hands the array and index to that platform's utility class.
 */
package com.bellafen.adlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellafen.adlibrary.impl.BannerAdCallback;
import com.bellafen.adlibrary.impl.DrawVideoAdCallback;
import com.bellafen.adlibrary.impl.FullScreenVideoAdCallback;
import com.bellafen.adlibrary.impl.HomePopAdCallback;
import com.bellafen.adlibrary.impl.InterstitialCallback;
import com.bellafen.adlibrary.impl.NativeAdCallback;
import com.bellafen.adlibrary.impl.RewardVideoAdCallBack;
import com.bellafen.adlibrary.impl.SplashAdCallBack;
import com.bellafen.adlibrary.ttad.TTAdManagerHolder;
import com.bellafen.adlibrary.ttad.TTBannerAdUtil;
import com.bellafen.adlibrary.ttad.TTDrawVideoAdUtil;
import com.bellafen.adlibrary.ttad.TTFullScreenVideoAdUtil;
import com.bellafen.adlibrary.ttad.TTInterstitialADUtil;
import com.bellafen.adlibrary.ttad.TTNativeAdUtil;
import com.bellafen.adlibrary.ttad.TTRewardVideoAdUtil;
import com.bellafen.adlibrary.ttad.TTSplashAdUtil;
import com.bellafen.adlibrary.unad.UnBannerAdUtil;
import com.bellafen.adlibrary.unad.UnInterstitialADUtil;
import com.bellafen.adlibrary.unad.UnNativeAdUtil;
import com.bellafen.adlibrary.unad.UnRewardVideoAdUtil;
import com.bellafen.adlibrary.unad.UnSplashAdUtil;
import com.bellafen.adlibrary.util.BFYAdUtil;
import com.qq.e.comm.managers.GDTAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class BFYAdMethod {

    public static final String TAG = "BFYAdMethod";
    /**
     * Set only by the first initAd call while it is still null; later calls keep that first
     * context.
     */
    public static Context contextM;
    //穿山甲
    public static final String ad_tt = "chuanshanjia";
    //优量汇（广点通）
    public static final String ad_un = "youlianghui";

    /**
     * Keys that parseJson looks up in the adCodeJson JSON.
     */
    public static final String tt_id = "tt_id";
    public static final String tt_splash_id = "tt_splash_id";
    public static final String tt_insert_id = "tt_insert_id";
    public static final String tt_banner_id = "tt_banner_id";
    public static final String tt_video_id = "tt_video_id";
    public static final String tt_full_video_id = "tt_full_video_id";
    public static final String tt_native_id = "tt_native_id";
    public static final String tt_draw_id = "tt_draw_id";
    public static final String gdt_id = "gdt_id";
    public static final String gdt_splash_id = "gdt_splash_id";
    public static final String gdt_insert_id = "gdt_insert_id";
    public static final String gdt_banner_id = "gdt_banner_id";
    public static final String gdt_video_id = "gdt_video_id";
    public static final String gdt_native_id = "gdt_native_id";
    /**
     * Set to true once initialisation has been requested, whether or not it succeeded; isTTInit
     * also requires isTTInitSuccess before any TT ad is shown.
     */
    public static boolean isTtInit = false;
    public static boolean isTTInitSuccess = false;
    /**
     * Unlike TT, this flag alone is what the dispatchers use to decide whether the GDT platform
     * can serve ads.
     */
    public static boolean isUnInit = false;
    public static int currentTaskCount = 0;

    //下载弹窗的初始状态
    public static int download_type_popup = 1;  //初始为开：1  ，不开：0
    //开屏下载类型  开：1   关：2
    public static int download_button = 1;

    /**
     * 1.初始化穿山甲和优量汇
     *
     * @param context      app context
     * @param bfychannelid uniqid
     */
    public static void initAd(@NonNull Context context, @NonNull String bfychannelid, boolean isApiINIT, @NonNull String adCodeJson, boolean debugable) {
        // A flag is true when parseJson returns its "null" sentinel for that key, i.e. the key is
        // missing, its value is empty or the JSON can't be parsed; both flags true means there is
        // nothing to start.
        boolean isNullTt = false, isNullGdt = false;
        if (!TextUtils.isEmpty(parseJson(tt_id, adCodeJson)) && parseJson(tt_id, adCodeJson).equals("null")) {
            isNullTt = true;
        }
        if (!TextUtils.isEmpty(parseJson(gdt_id, adCodeJson)) && parseJson(gdt_id, adCodeJson).equals("null")) {
            isNullGdt = true;
        }
        // Stored before the early return below, so the context is kept even when both IDs are
        // absent.
        if (BFYAdMethod.contextM == null) {
            BFYAdMethod.contextM = context;
        }
        if (isNullGdt && isNullTt) {
            return;
        }
        // With isApiINIT false, both SDKs are started with whatever parseJson returns; with it
        // true, each SDK is started only when its own ID is present.
        if (!isApiINIT) {
            if (!isTtInit) {
                TTAdManagerHolder.init(context, parseJson(tt_id, adCodeJson), bfychannelid, debugable);
                isTtInit = true;
            }
            if (!isUnInit) {
                GDTAdSdk.init(context, parseJson(gdt_id, adCodeJson));
                isUnInit = true;
            }
        } else {
            if (!isTtInit && !TextUtils.isEmpty(parseJson(tt_id, adCodeJson)) && !parseJson(tt_id, adCodeJson).equals("null")) {
                TTAdManagerHolder.init(context, parseJson(tt_id, adCodeJson), bfychannelid, debugable);
                isTtInit = true;
            }
            if (!isUnInit && !TextUtils.isEmpty(parseJson(gdt_id, adCodeJson)) && !parseJson(gdt_id, adCodeJson).equals("null")) {
                GDTAdSdk.init(context, parseJson(gdt_id, adCodeJson));
                isUnInit = true;
            }
        }
    }

    //检查穿山甲是否初始化成功
    public static boolean isTTInit() {
        // True only after TT initialisation was both requested and reported as successful.
        return isTtInit && isTTInitSuccess;
    }

    //检测广告是否一个都没有初始化
    public static boolean isNotInitAd() {
        // True only when neither platform is usable; one ready platform is enough for the show
        // methods to go on.
        return !isUnInit && !isTTInit();
    }

    //是否开启 下载类型popup
    public static void IsShowDownloadTypePopup(String value) {
        // Only the exact string "off" turns the popup off; null, "" or any other value such as
        // "OFF" gives 1.
        if (null == value ||
                value.equals("") ||
                !value.equals("off")) {
            download_type_popup = 1;
        } else {
            download_type_popup = 0;
        }
    }


    //开屏下载类型  开：1   关：2 不点击开屏下载类型
    public static void IsSplashFullScreenClick(String download_type) {
        // Same rule as IsShowDownloadTypePopup, but the off state is 2 rather than 0.
        if (null == download_type ||
                download_type.equals("") ||
                !download_type.equals("off")) {
            download_button = 1;
        } else {
            download_button = 2;
        }
    }

    /**
     * Releases resources held by the TT native, banner and interstitial utilities; the GDT
     * utilities are not touched here.
     */
    public static void onDestroy() {
        TTNativeAdUtil.onDestroy();
        TTBannerAdUtil.onDestroy();
        TTInterstitialADUtil.onDestroy();
    }

    /**
     * showSplashAd
     *
     * @param activity         activity
     * @param container        ViewGroup  container
     * @param mConfigChannelId 广告平台顺序，如 chuanshanjia_youlianghui
     * @param adCodeJson       adPlatformSetJson json
     * @param isVip            isVip
     * @param splashConfigMode splashConfigMode
     * @param back             SplashAdCallBack
     */
    public static void showSplashAd(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull String mConfigChannelId, @NonNull String adCodeJson, boolean isVip, @NonNull String splashConfigMode, @NonNull SplashAdCallBack back) {
        // The init check comes before the network check here, and each path calls skipNextPager as
        // well as OnError so the caller always moves past the splash screen.
        if (isNotInitAd()) {
            Log.i("init_ad_error", "广告没有初始化");
            back.skipNextPager();
            back.OnError(false, "", -999);
            return;
        }
        if (!BFYAdUtil.isNetworkAvailable(activity)) {
            Log.i("showSplashAd", "请检查网络是否连接");
            back.OnError(false, "", -999);
            back.skipNextPager();
            return;
        }
        //获取媒体平台
        String[] mediationChannelArr = getType(mConfigChannelId);
        //splashConfigMode  none`关闭，one`单个开屏，其他`同时展示渠道A和B开屏，A优先级更高
        if (splashConfigMode.equals("none")) {
            Log.i(TAG, "showSplashAd:不展示开屏广告 ");
            back.skipNextPager();
        } else if (isVip) {
            Log.i(TAG, "showSplashAd:会员模式下开屏广告");
            showSplashAdError(activity, container, mediationChannelArr, adCodeJson, false, false, 0, back);
        } else if (splashConfigMode.equals("one")) {
            Log.i(TAG, "showSplashAd:非会员模式下展示单个开屏广告");
            showSplashAdError(activity, container, mediationChannelArr, adCodeJson, isVip, false, 0, back);
        } else {
            Log.i(TAG, "showSplashAd:非会员模式下展示两个开屏广告");
            showSplashAdError(activity, container, mediationChannelArr, adCodeJson, isVip, true, 0, back);
        }

    }

    /**
     * 1.开屏广告的递归
     *
     * @param activity          activity
     * @param splashContainer   debugSplash
     * @param arr               arr
     * @param adPlatformSetJson adPlatformSetConfig
     * @param isSecond          isSecond
     * @param isTwo             isTwo
     * @param index             index
     */
    public static void showSplashAdError(@NonNull Activity activity, @NonNull ViewGroup splashContainer, @NonNull String[] arr, @NonNull String adPlatformSetJson, boolean isSecond, boolean isTwo, int index, @NonNull SplashAdCallBack back) {
        // Reaching the end of the array means every platform was tried or skipped, so the caller
        // is sent on with skipNextPager. For example, {"youlianghui","chuanshanjia"} with GDT not
        // started reports "gdt", then moves to index 1.
        if (arr.length == index) {
            back.skipNextPager();
            return;
        }
        // Any entry other than ad_un, including an unknown name taken from a two-part channel
        // string, goes to the TT branch.
        switch (arr[index]) {
            case ad_un:
                if (isUnInit) {
                    UnSplashAdUtil.showSplashAd(activity, splashContainer, arr, adPlatformSetJson, isSecond, isTwo, index, back);
                } else {
                    Log.i("init_ad_error", "优量汇广告没有初始化");
                    back.OnError(false, "gdt", -999);
                    // Recursing with index + 1 lets the next platform in the order try; the
                    // failure is reported first, so the callback can get an error and then a
                    // success.
                    showSplashAdError(activity, splashContainer, arr, adPlatformSetJson, isSecond, isTwo, index + 1, back);
                }
                break;
            default:
                if (isTTInit()) {
                    TTSplashAdUtil.showSplashAd(activity, splashContainer, arr, adPlatformSetJson, isSecond, isTwo, index, back);
                } else {
                    Log.i("init_ad_error", "穿山甲广告没有初始化");
                    back.OnError(false, "tt", -999);
                    showSplashAdError(activity, splashContainer, arr, adPlatformSetJson, isSecond, isTwo, index + 1, back);
                }
        }
    }

    /**
     * 2.插屏广告
     */
    public static void showInterstitialAd(@NonNull Activity activity, @NonNull String mConfigChannelId, @NonNull String adCodeJson, boolean isExpress, @NonNull InterstitialCallback back) {
        // This checks the network before the init flags, which is the reverse of showSplashAd;
        // both failures report -999 with platform "all".
        if (!BFYAdUtil.isNetworkAvailable(activity)) {
            back.onInterstitialError(-999, "all");
            return;
        }
        if (isNotInitAd()) {
            Log.i("init_ad_error", "广告没有初始化");
            back.onInterstitialError(-999, "all");
            return;
        }
        String[] mediationChannelArr = getType(mConfigChannelId);
        showInterstitialAdError(activity, mediationChannelArr, adCodeJson, isExpress, 0, back);
    }

    /**
     * 2.插屏广告
     *
     * @param activity             activity
     * @param arr                  arr
     * @param adCodeJson           adCodeJson
     * @param isExpress            isExpress
     * @param index                index
     * @param interstitialCallback interstitialCallback
     */
    public static void showInterstitialAdError(@NonNull Activity activity, @NonNull String[] arr, @NonNull String adCodeJson, boolean isExpress, int index, @NonNull InterstitialCallback interstitialCallback) {
        // Running out of platforms returns without a callback, so the caller gets only the
        // per-platform errors sent along the way.
        if (arr.length == index) {
            return;
        }
        switch (arr[index]) {
            case ad_un:
                if (isUnInit) {
                    // The utility gets the whole array and the current index so that it has the
                    // remaining order.
                    UnInterstitialADUtil.showInterstitialAD(activity, arr, adCodeJson, isExpress, index, interstitialCallback);
                } else {
                    Log.i("init_ad_error", "优量汇广告没有初始化");
                    interstitialCallback.onInterstitialError(-999, "优量汇广告没有初始化");
                    showInterstitialAdError(activity, arr, adCodeJson, isExpress, index + 1, interstitialCallback);
                }
                break;
            default:
                if (isTTInit()) {
                    TTInterstitialADUtil.showInterstitialAD(activity, arr, adCodeJson, isExpress, index, interstitialCallback);
                } else {
                    Log.i("init_ad_error", "穿山甲广告没有初始化");
                    interstitialCallback.onInterstitialError(-999, "穿山甲广告没有初始化");
                    showInterstitialAdError(activity, arr, adCodeJson, isExpress, index + 1, interstitialCallback);
                }
        }
    }

    /**
     * 3.bannar 广告
     *
     * @param mConfigChannelId 广告平台顺序，如 chuanshanjia_youlianghui
     */
    public static void showBannerAd(@NonNull Activity activity, boolean isExpress, @NonNull String mConfigChannelId, @NonNull String adJson, @NonNull ViewGroup containerBanner) {
        // Delegates with a null callback, so the banner shows or quietly hides with nothing
        // reported to the caller.
        showBannerAd(activity, isExpress, mConfigChannelId, adJson, containerBanner, null);
    }

    /**
     * Every give-up path calls onHide, and only when a callback was supplied, since back may be
     * null.
     */
    public static void showBannerAd(@NonNull Activity activity, boolean isExpress, @NonNull String mConfigChannelId, @NonNull String adJson, @NonNull ViewGroup containerBanner, @Nullable BannerAdCallback back) {
        if (!BFYAdUtil.isNetworkAvailable(activity)) {
            if (back != null) {
                back.onHide();
            }
            return;
        }
        if (isNotInitAd()) {
            Log.i("init_ad_error", "广告没有初始化");
            if (back != null) {
                back.onHide();
            }
            return;
        }
        //获取媒体平台
        String[] mediationChannelArr = getType(mConfigChannelId);
        showBannerAdError(activity, isExpress, mediationChannelArr, adJson, containerBanner, 0, back);
    }

    //Bannar广告的递归
    public static void showBannerAdError(@NonNull Activity activity, boolean isExpress, @NonNull String[] arr, @NonNull String adJson, @NonNull ViewGroup containerBanner, int index, @Nullable BannerAdCallback back) {
        // Unlike the other dispatchers, banner fallback calls onHide when no platform is left and
        // reports no per-platform error.
        if (arr.length == index) {
            if (back != null) {
                back.onHide();
            }
            return;
        }

        switch (arr[index]) {
            case ad_un:
                if (isUnInit) {
                    UnBannerAdUtil.showBannerAd(activity, isExpress, arr, adJson, containerBanner, index, back);
                } else {
                    // A platform that isn't started is skipped silently, with only a log line,
                    // before the next index is tried.
                    Log.i("init_ad_error", "优量汇广告没有初始化");
                    showBannerAdError(activity, isExpress, arr, adJson, containerBanner, index + 1, back);
                }
                break;
            default:
                if (isTTInit()) {
                    TTBannerAdUtil.showBannerAd(activity, isExpress, arr, adJson, containerBanner, index, back);
                } else {
                    Log.i("init_ad_error", "穿山甲广告没有初始化");
                    showBannerAdError(activity, isExpress, arr, adJson, containerBanner, index + 1, back);
                }
        }
    }
    /**
     * 4.开屏点睛广告
     */
    public static void MainShowEyeData(Activity activity) {
        // This is the same test as isNotInitAd, written inline; when it fails the method only
        // logs.
        if (!isUnInit && !isTTInit()) {
            Log.i("init_ad_error", "广告没有初始化");
        } else {
            //有网：true，无网：false
            boolean network = BFYAdUtil.isNetworkAvailable(activity);
            if (network) { //有网
                // Only the TT splash utility is checked and asked to prepare click-eye data, even
                // when only GDT is ready.
                if (TTSplashAdUtil.isSupport()) {
                    TTSplashAdUtil.initSplashClickEyeData(activity);
                    Log.e(TAG, "MainShowEyeData: 物料支持点睛");
                } else {
                    Log.e(TAG, "MainShowEyeData: 物料不支持点睛");
                }
            } else {
                Log.i("showSplashAd", "请检查网络是否连接");
            }
        }
    }

    //激励广告 否展示弹框
    public static void showRewardVideoAd(@NonNull Activity activity, boolean isExpress, @NonNull String mConfigChannelId, @NonNull String adidInfoJson, @NonNull RewardVideoAdCallBack back) {
        // The overload without orientation passes 1.
        showRewardVideoAd(activity, isExpress, mConfigChannelId, 1, adidInfoJson, back);
    }

    //激励广告  是否展示弹框
    public static void showRewardVideoAd(@NonNull Activity activity, boolean isExpress, @NonNull String mConfigChannelId, int orientation, @NonNull String adidInfoJson, @NonNull RewardVideoAdCallBack back) {
        // A network failure reports an empty platform name and an init failure reports "all"; both
        // use code -999 with false in the first and last arguments.
        if (!BFYAdUtil.isNetworkAvailable(activity)) {
            back.onErrorRewardVideo(false, "", -999, false);
            return;
        }
        if (isNotInitAd()) {
            Log.i("init_ad_error", "广告没有初始化");
            back.onErrorRewardVideo(false, "all", -999, false);
            return;
        }
        //获取媒体平台
        String[] mediationChannelArr = getType(mConfigChannelId);
        showRewardVideoAdError(activity, isExpress, mediationChannelArr, orientation, adidInfoJson, 0, back);

    }


    public static void showRewardVideoAdError(@NonNull Activity activity, boolean isExpress, @NonNull String[] arr, int orientation, @NonNull String adidInfoJson, int index, @NonNull RewardVideoAdCallBack back) {
        // Running out of platforms ends the chain with no further callback.
        if (arr.length == index) {
            return;
        }
        switch (arr[index]) {
            case ad_un:
                if (isUnInit) {
                    UnRewardVideoAdUtil.showRewardVideoAd(activity, isExpress, arr, orientation, adidInfoJson, index, back);
                } else {
                    Log.i("init_ad_error", "优量汇广告没有初始化");
                    // The per-platform failure uses "gdt" or "tt" as the platform name, so the
                    // caller can tell which one was skipped.
                    back.onErrorRewardVideo(false, "gdt", -999, false);
                    showRewardVideoAdError(activity, isExpress, arr, orientation, adidInfoJson, index + 1, back);
                }
                break;
            default:
                if (isTTInit()) {
                    TTRewardVideoAdUtil.showRewardVideoAd(activity, isExpress, arr, orientation, adidInfoJson, index, back);
                } else {
                    Log.i("init_ad_error", "穿山甲广告没有初始化");
                    back.onErrorRewardVideo(false, "tt", -999, false);
                    showRewardVideoAdError(activity, isExpress, arr, orientation, adidInfoJson, index + 1, back);
                }
        }

    }

    //全屏视频 是否展示弹框
    public static void showFullScreenVideoAd(@NonNull Activity activity, @NonNull String mConfigChannelId, @NonNull String adCodeJson, @NonNull FullScreenVideoAdCallback back) {
        // The overload without orientation passes 1.
        showFullScreenVideoAd(activity, mConfigChannelId, adCodeJson, 1, back);
    }

    //全屏视频 是否展示弹框
    public static void showFullScreenVideoAd(@NonNull Activity activity, @NonNull String mConfigChannelId, @NonNull String adCodeJson, int orientation, @NonNull FullScreenVideoAdCallback back) {
        // Both early failures call error with false, an empty message and -999, so the caller
        // can't tell from the arguments whether the network or the init check failed.
        if (!BFYAdUtil.isNetworkAvailable(activity)) {
            back.error(false, "", -999);
            return;
        }
        if (isNotInitAd()) {
            Log.i("init_ad_error", "广告没有初始化");
            back.error(false, "", -999);
            return;
        }
        //获取媒体平台
        String[] mediationChannelArr = getType(mConfigChannelId);
        showFullScreenVideoAdError(activity, mediationChannelArr, adCodeJson, orientation, 0, back);

    }

    /**
     * 6.全屏视频
     * 只由穿山甲展示，优量汇位置直接跳到下一个平台
     */
    public static void showFullScreenVideoAdError(@NonNull Activity activity, @NonNull String[] arr, @NonNull String json, int orientation, int index, @NonNull FullScreenVideoAdCallback back) {
        // When every slot has been used, the chain stops with no callback.
        if (arr.length == index) {
            return;
        }
        switch (arr[index]) {
            case ad_un:
                // A GDT slot is simply skipped, with no error. If it is the last slot there is
                // nothing to skip to. For example, {"chuanshanjia","youlianghui"} with TT not
                // ready reports the TT error, reaches index 1 and stops there.
                if (arr.length - 1 != index) {
                    showFullScreenVideoAdError(activity, arr, json, orientation, index + 1, back);
                }
                break;
            default:
                if (isTTInit()) {
                    TTFullScreenVideoAdUtil.showFullScreenVideoAd(activity, arr, json, orientation, index, back);
                } else {
                    Log.i("init_ad_error", "穿山甲广告没有初始化");
                    // This error passes true in the first argument, whereas the entry-point
                    // failures pass false.
                    back.error(true, "穿山甲广告没有初始化", -999);
                    showFullScreenVideoAdError(activity, arr, json, orientation, index + 1, back);
                }
        }
    }

    /**
     * 7.原生 模板广告
     *
     * @param mNativeRootView 渲染区域
     * @param mediationTypeID 广告平台顺序，如 chuanshanjia_youlianghui
     */
    public static void showNativeAd(@NonNull Activity activity, @NonNull String mediationTypeID, @NonNull String adidInfoJson, @NonNull ViewGroup mNativeRootView, int mWidthInentPx, @NonNull NativeAdCallback back) {
        // A network failure passes false in the first argument and an init failure passes true;
        // both report the platform as "all".
        if (!BFYAdUtil.isNetworkAvailable(activity)) {
            back.OnError(false, "all", -999);
            return;
        }
        if (isNotInitAd()) {
            Log.i("init_ad_error", "广告没有初始化");
            back.OnError(true, "all", -999);
            return;
        }
        //获取媒体平台
        String[] mediationChannelArr = getType(mediationTypeID);
        showNativeAdError(activity, mediationChannelArr, adidInfoJson, mNativeRootView, mWidthInentPx, 0, back);

    }

    /**
     * 7.原生 模板广告递归
     *
     * @param activity        activity
     * @param arr             arr
     * @param adidInfoJson    adidInfoJson
     * @param mNativeRootView mNativeRootView
     * @param mWidthInentPx   mWidthInentPx
     * @param index           index
     * @param nativeCallback  nativeCallback
     */
    public static void showNativeAdError(@NonNull Activity activity, @NonNull String[] arr, @NonNull String adidInfoJson, @NonNull ViewGroup mNativeRootView, int mWidthInentPx, int index, @NonNull NativeAdCallback nativeCallback) {
        // When no platform is left, the method returns without calling the native callback again.
        if (arr.length == index) {
            return;
        }
        switch (arr[index]) {
            case ad_un:
                if (isUnInit) {
                    UnNativeAdUtil.showNativeAd(activity, arr, adidInfoJson, mNativeRootView, mWidthInentPx, index, nativeCallback);
                } else {
                    Log.i("init_ad_error", "优量汇广告没有初始化");
                    // The message names the platform that wasn't started, and the recursion then
                    // tries the next index with the same root view and width.
                    nativeCallback.OnError(true, "优量汇广告没有初始化", -999);
                    showNativeAdError(activity, arr, adidInfoJson, mNativeRootView, mWidthInentPx, index + 1, nativeCallback);
                }
                break;
            default:
                if (isTTInit()) {
                    TTNativeAdUtil.showNativeAd(activity, arr, adidInfoJson, mNativeRootView, mWidthInentPx, index, nativeCallback);
                } else {
                    Log.i("init_ad_error", "穿山甲广告没有初始化");
                    nativeCallback.OnError(true, "穿山甲广告没有初始化", -999);
                    showNativeAdError(activity, arr, adidInfoJson, mNativeRootView, mWidthInentPx, index + 1, nativeCallback);
                }
        }
    }

    /**
     * showHomePopAd 首页红包弹框广告
     *
     * @param activity         activity
     * @param mConfigChannelId mConfigChannelId
     * @param adCodeJson       adCodeJson
     * @param isVip            isVip
     * @param mConfigPopshow   mConfigPopshow
     * @param homePopAdback    homePopAdback
     */
    public static void showHomePopAd(@NonNull Activity activity, @NonNull String mConfigChannelId, @NonNull String adCodeJson, boolean isVip, @NonNull String mConfigPopshow, @Nullable HomePopAdCallback homePopAdback) {
        // Each skip case returns silently: no callback is made when ads aren't started, the user
        // is VIP or the config is "off".
        if (isNotInitAd()) {
            Log.i("init_ad_error", "广告没有初始化");
            return;
        }
        if (isVip) {
            Log.i(TAG, "showHomePopAd: 是会员模式");
            return;
        } else if (mConfigPopshow.equals("off")) {
            Log.i(TAG, "showHomePopAd:不展示开机红包广告");
            return;
        }
        // onShowHomePopAd fires before the dialog is built, so the caller is told even if the
        // dialog later fails.
        if (homePopAdback != null) {
            homePopAdback.onShowHomePopAd();
        }
        //提示弹窗
        Dialog dialog = new Dialog(activity, R.style.AppTheme_DownloadDialog);
        dialog.setContentView(R.layout.dialog_insert_ad);
        TextView iv_ad_close2 = dialog.findViewById(R.id.iv_ad_close2);
        // The dialog can't be cancelled with back or an outside tap, so it closes only through the
        // close label below.
        dialog.setCancelable(false);
        dialog.show();
        // The countdown runs 3000 ms with a tick every 500 ms. The label shows whole seconds by
        // integer division, so 2500 ms left gives "2s 后关闭" and 1999 ms gives "1s 后关闭".
        CountDownTimer countDownTimer = new CountDownTimer(3000, 500) {
            //3秒后执行
            @Override
            public void onFinish() {
                // This text is also the marker the close listener checks to allow dismissal.
                iv_ad_close2.setText("关闭");
            }

            //每隔0.5秒执行一次
            @Override
            public void onTick(long millisUntilFinished) {
                if (iv_ad_close2 != null) {
                    iv_ad_close2.setText(millisUntilFinished / 1000 + "s 后关闭");
                }
            }
        };
        countDownTimer.start();
        // Tapping anywhere on the root stops the countdown, switches the label to the close text
        // so the next tap on it dismisses, and starts the video ad with the dialog passed along.
        dialog.findViewById(R.id.clRootView).setOnClickListener(v -> {
            countDownTimer.cancel();
            iv_ad_close2.setText("关闭");
            BFYAdUtil.playVideoAd(activity, mConfigChannelId, adCodeJson, dialog, homePopAdback);
        });
        iv_ad_close2.setOnClickListener(v -> {
            // Dismissal needs the label to read exactly "关闭", i.e. the countdown has finished or
            // was cut short by an earlier tap.
            if (iv_ad_close2.getText().toString().equals("关闭")) {
                if (dialog.isShowing()) {
                    if (homePopAdback != null) {
                        homePopAdback.onClickClose();
                    }
                    dialog.dismiss();
                }
            } else {
                // Tapping the label while it still shows the countdown counts as opening the ad,
                // not closing: the timer stops and the video ad starts.
                countDownTimer.cancel();
                iv_ad_close2.setText("关闭");
                BFYAdUtil.playVideoAd(activity, mConfigChannelId, adCodeJson, dialog, homePopAdback);
            }
        });
    }

    //Draw 视频广告
    public static void showDrawVideoAd(@NonNull Activity activity, @NonNull String adCodeJson, @NonNull DrawVideoAdCallback drawVideoAdCallback) {
        //检查穿山甲是否初始化成功
        if (!isTTInit()) {
            Log.i("init_ad_error", "广告没有初始化");
            return;
        }
        // Draw video is served only through TT and uses the tt_draw_id value from the same JSON.
        TTDrawVideoAdUtil.showDrawVideoAd(activity, parseJson(tt_draw_id, adCodeJson), drawVideoAdCallback);
    }

    /**
     * 使用给定的键的 JSON 值
     *
     * @param key        键
     * @param adCodeJson adPlatformSetJson
     * @return String
     */
    public static String parseJson(String key, String adCodeJson) {
        // The string "null" is used as the "no value" result, and callers compare against it
        // rather than against Java null.
        String value = "null";
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(adCodeJson)) {
            // An empty key or empty JSON returns the sentinel without trying to parse.
            return value;
        }
        try {
            JSONObject obj = new JSONObject(adCodeJson);
            // If the key is missing, getString throws JSONException, so the catch leaves value as
            // "null". Invalid JSON takes the same path. The JSON is parsed again on every call.
            value = obj.getString(key);
            // An empty stored value is folded into the sentinel too, so {"tt_id":""} and {} both
            // give "null" for tt_id.
            if (TextUtils.isEmpty(value)) {
                return "null";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取媒体平台顺序
     *
     * @param mediationTypeID mediationTypeID
     * @return String[]
     */
    public static String[] getType(String mediationTypeID) {
        if (!TextUtils.isEmpty(mediationTypeID)) {
            // split drops trailing empty strings, so "chuanshanjia_" yields one part and
            // "youlianghui_chuanshanjia" yields two.
            String[] mediationChannelArr = mediationTypeID.split("_");
            // Any two-part string is returned as given, in its order, even if the names are
            // unknown; the dispatchers then send each name other than ad_un to TT.
            if (mediationChannelArr != null && mediationChannelArr.length == 2) {
                return mediationChannelArr;
            }
            // A single name without "chuanshanjia" puts GDT first, so "youlianghui" gives
            // {youlianghui, chuanshanjia}.
            if (mediationChannelArr != null && mediationChannelArr.length == 1 && !mediationChannelArr[0].contains(ad_tt)) {
                return new String[]{ad_un, ad_tt};
            }
        }
        // Null, empty, "chuanshanjia" alone and strings with three or more parts such as "a_b_c"
        // all fall back to TT first, then GDT.
        return new String[]{ad_tt, ad_un};
    }

}
