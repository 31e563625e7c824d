/*
 * Application class that configures the vendor library at start-up and, once an app version has
 * been recorded, starts analytics, crash reporting and ads. A lifecycle callback counts started
 * and stopped activities. A drop to zero marks the app as backgrounded and stamps lastEventTime.
 * The next start that brings the count back to 1 clears the flag and opens SplashAdActivity 100 ms
 * later, unless the 700 ms check, a one-shot "banAd" preference or the ad and review state blocks
 * it. SplashActivity calls initSdks on a first run and reaches this object through getInstance.
 */
package com.vr9.cv62.tvl.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bellafen.adlibrary.BFYAdMethod;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.SplashAdActivity;

import org.litepal.LitePalApplication;

import app.common.util.helper.ActivityHelper;
import app.common.util.helper.AppInfoHelper;
import app.rewarddialog.ToastHelper;

public class App extends LitePalApplication {
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    public static App instance;

    public static boolean initialized;
    public static boolean hasUpdate;

    public int activityCount = 0; // 前台活跃页面数
    public boolean inBackground = false; // 标记是否进入后台
    public long lastEventTime = 0; // 记录上次事件时间

    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BFYConfig.init(getResources().getString(R.string.app_name), instance.getPackageName(), "YOUR_BFY_APP_ID", "YOUR_BFY_APP_SECRET",
                (ToastHelper.getVersionName(instance)), ""+(ToastHelper.getVersionCode(instance)), "vivo", instance);
        // An empty "app_version" means a first launch, so the SDKs are not started here;
        // SplashActivity.startSplashFlow starts them after the permission step.
        String version = PreferenceUtil.getString("app_version","");
        if(!version.equals("")){
            initSdks();
        }
        registerLifecycleCallbacks();
        // A second callback, ActivityHelper, supplies the getTopActivity used by SplashActivity to
        // avoid duplicate launches.
        registerActivityLifecycleCallbacks(new ActivityHelper());

    }

    /**
     * Starts ads with the app name plus "_android" and the ad codes from ToastHelper;
     * startSplashFlow later calls initAd again with the codes the library returns.
     */
    public void initSdks(){
        UMConfigure.preInit(App.this, "YOUR_UMENG_APP_KEY", "vivo");
        CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", false);
        BFYAdMethod.initAd(instance, AppInfoHelper.getAppName() + "_android", true, ToastHelper.getAdCodeJson(), true);
    }

    /**
     * Returns true if fewer than interval ms have passed since lastEventTime. For example, going
     * to the background at t=1000 and returning at t=1500 with 700 gives 500 < 700, so it returns
     * true. Returning at t=2000 gives false and stores 2000.
     */
    public final boolean isTooFrequent(int interval) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastEventTime < interval) {
            return true;
        }
        lastEventTime = currentTime;
        return false;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded when onCreate starts.
        MultiDex.install(this);
    }

    public final void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                activityCount++;
                // Only the start that moves the count from 0 to 1 after a recorded background
                // counts as a return to the foreground.
                if (activityCount == 1 && inBackground) {
                    // 从后台恢复到前台
                    Log.e("MyApplication", "onActivityStarted: " + "应用进入前台");
                    inBackground = false;

                    // lastEventTime was stamped when the app went to the background, so a return
                    // within 700 ms shows no ad; otherwise isTooFrequent also restamps the time.
                    if (isTooFrequent(700)) {
                        return;
                    }
                    // "banAd" is one-shot: it is reset to false here and suppresses only this one
                    // ad.
                    if (PreferenceUtil.getBoolean("banAd", false)) {
                        PreferenceUtil.put("banAd", false);
                        return;
                    }
                    // 开屏页和开屏广告页本身不再弹出开屏广告
                    if (!(activity instanceof SplashActivity) && !(activity instanceof SplashAdActivity) && !BFYMethod.isReviewState() && BFYMethod.isShowAdState()) {
                        // Only BFYBaseActivity screens get the ad; the 100 ms delay and the
                        // isFinishing check skip screens that close in the meantime.
                        if (activity instanceof BFYBaseActivity) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!activity.isFinishing()) {
                                            activity.startActivity(new Intent(activity, SplashAdActivity.class));
                                        }
                                    }
                                }, 100);
                        }
                    }
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // Paired with the increment in onActivityStarted, so the count tracks started
                // activities across screen switches.
                activityCount--;
                // The !inBackground test makes the move to background run once per drop to zero;
                // it also stamps the time for the 700 ms check and resets "banService".
                if (activityCount <= 0 && !inBackground) {
                    Log.e("MyApplication", "onActivityStarted: " + "应用进入后台");
                    inBackground = true;
                    lastEventTime = System.currentTimeMillis();
                    PreferenceUtil.put("banService", false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }
}
