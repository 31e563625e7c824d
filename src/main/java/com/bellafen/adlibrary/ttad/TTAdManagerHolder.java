/*
 * Starts TTAdSdk at most once and then hands out its ad manager. init forwards to doInit, which
 * builds a TTAdConfig through buildConfig and registers the callback from createInitCallback; that
 * callback writes the outcome into BFYAdMethod.isTTInitSuccess. The static sInit flag is shared
 * state: doInit sets it right after calling TTAdSdk.init, and get throws until it is set, so
 * doInit must run before any get call.
 */
package com.bellafen.adlibrary.ttad;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bellafen.adlibrary.BFYAdMethod;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

public class TTAdManagerHolder {

    /**
     * Set by doInit once TTAdSdk.init has been called, not when init succeeds; the success result
     * lives separately in BFYAdMethod.isTTInitSuccess.
     */
    public static boolean sInit;

    /**
     * 初始化穿山甲 SDK
     */
    public static void init(Context context, String ttAppId, String ttAppName, boolean isDebug) {
        doInit(context, ttAppId, ttAppName, isDebug);
    }

    //穿山甲广告sdk的初始化操作，只执行一次
    public static void doInit(Context context, String ttAppId, String ttAppName, boolean isDebug) {
        // A second call is ignored even with a different app id or debug flag, because sInit is
        // already true.
        if (!sInit) {
            // The two branches differ only in the debug value passed to buildConfig.
            if (isDebug) {
                TTAdSdk.init(context, buildConfig(context, ttAppId, ttAppName, true), createInitCallback());
            } else {
                TTAdSdk.init(context, buildConfig(context, ttAppId, ttAppName, false), createInitCallback());
            }
            sInit = true;
        }
    }

    @NonNull
    public static TTAdSdk.InitCallback createInitCallback() {
        // Success and failure only flip BFYAdMethod.isTTInitSuccess; the failure code and message
        // are dropped.
        return new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                BFYAdMethod.isTTInitSuccess = true;
            }

            @Override
            public void fail(int code, String msg) {
                BFYAdMethod.isTTInitSuccess = false;
            }
        };
    }

    /**
     * The Context is captured by the TTCustomController, so each permission is checked whenever
     * the SDK calls these methods, not once when the config is built.
     */
    public static TTAdConfig buildConfig(Context context, String ttAppId, String ttAppName, boolean isDebug) {
        return new TTAdConfig.Builder()
                .appId(ttAppId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(ttAppName)
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(isDebug) //是否打开调试日志
                .directDownloadNetworkType(4, 5, 3) //允许直接下载的网络状态集合
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUseLocation() { //已授予定位权限时才允许获取地理位置信息
                        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        //已授予权限时才允许读取手机状态
                        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        //已授予权限时才允许SD读写
                        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    }

                })
                .needClearTaskReset()
                .build();
    }

    /**
     * Throws RuntimeException if doInit has not run; it does not check whether initialisation
     * actually succeeded.
     */
    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }
}
