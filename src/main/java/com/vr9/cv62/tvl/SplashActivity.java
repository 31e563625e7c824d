/*
 * Shows the launch screen with the app name, then chooses between a permission dialog and the ad
 * and statistics start-up flow, depending on whether the stored "version" preference is 8. After a
 * grant, requestPermissions stores 8 and may ask the system for storage and phone-state access
 * under request code 1315. It records the outcome in "PhoneState" and then calls startSplashFlow.
 * That flow sets up analytics and SDKs, reports to the library, and then either waits 1500 ms or
 * hands off to a SplashTimer that gets this activity. launchNextActivity opens MainActivity when
 * Wi-Fi is on and FirstActivity otherwise.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bellafen.adlibrary.BFYAdMethod;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.common.util.helper.ActivityHelper;
import app.common.util.helper.AppInfoHelper;
import app.rewarddialog.PermissionCallback;
import app.rewarddialog.RewardDialogs;
import app.rewarddialog.PrefsHelper;
import app.lorvizo.SplashTimer;

public class SplashActivity extends BaseActivity {
    /**
     * The four view fields are filled by SplashActivity_ViewBinding from activity_splash_main and
     * nulled again on unbind.
     */
    @BindView(R.id.ll_splash)
    public ImageView ll_splash;
    @BindView(R.id.splash_container)
    public ViewGroup container;
    @BindView(R.id.skip_view)
    public TextView skipView;
    @BindView(R.id.tv_splash_name)
    public TextView tv_splash_name;

    @Override
    public int getLayout() {
        return R.layout.activity_splash_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_splash_name.setText(AppInfoHelper.getAppName());
        // Turns off the swipe-back gesture, so the splash screen cannot be dismissed by swiping.
        getSwipeBackLayout().setEnableGesture(false);
        // The choice is made 200 ms after initView rather than at once.
        new Handler().postDelayed(() -> {
            // Any stored value other than 8, including the default 0 when nothing is stored, shows
            // the permission dialog; only 8 goes straight to the ad flow.
            if (PrefsHelper.getInt("version", 0) == 0 || PrefsHelper.getInt("version", 0) != 8) {
                requestPermissions();
            } else {
                startSplashFlow();
            }
        }, 200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Home and Back by returning true, so these keys do nothing on this screen.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the SplashTimer created in startSplashFlow; it stays null until the ad outcome arrives
     * and ads are on.
     */
    public CountDownTimer countDownTimer;

    /**
     * The static helpers let code that holds only the activity reference navigate and read or
     * replace countDownTimer.
     */
    public static void navigateNext(SplashActivity activity) {
        activity.launchNextActivity();
    }

    public static CountDownTimer getCountDownTimer(SplashActivity activity) {
        return activity.countDownTimer;
    }

    public static void setCountDownTimer(SplashActivity activity, CountDownTimer timer) {
        activity.countDownTimer = timer;
    }

    public void initUmeng() {
        // Called only when "PhoneState" is true, so analytics starts only after phone-state
        // permission was recorded.
        UMConfigure.init(SplashActivity.this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
    }

    /**
     * 开启开屏广告流程
     */
    public final void startSplashFlow() {
        if (PrefsHelper.getBoolean("PhoneState", false)) {
            initUmeng();
        }
        BFYMethod.setPhoneState(PrefsHelper.getBoolean("PhoneState", false));

        // An empty "app_version" marks a first run, where App.onCreate skipped initSdks; it runs
        // here instead. The version name is then stored so later launches start the SDKs in
        // onCreate.
        String version = PreferenceUtil.getString("app_version", "");
        if (version.equals("")) {
            App.getInstance().initSdks();
        }
        PreferenceUtil.put("app_version", AppInfoHelper.getVersionName());
        BFYAdMethod.IsShowDownloadTypePopup("on");
        // The first lambda starts ad setup with the ad codes. The second receives the
        // outcome: on an error, or with ads off, the next screen opens after 1500 ms. Otherwise a
        // SplashTimer runs for 10000 ms in 500 ms ticks.
        BFYMethod.splashReportStatistical(this, adCodeJson -> {
            BFYAdMethod.initAd(App.getInstance(), AppInfoHelper.getAppName(), false, adCodeJson, false);
        }, (errFullData, adServer, adCodeJson) -> {
            if (errFullData || !BFYMethod.isShowAdState()) {
                new Handler().postDelayed(() -> {
                    launchNextActivity();
                }, 1500);
                return;
            }
            countDownTimer = new SplashTimer(this, 10000, 500, adServer, adCodeJson);
            countDownTimer.start();
        });
    }

    public final boolean isWifiEnabled() {
        // Checks only whether Wi-Fi is switched on, not whether it is connected.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    public final void requestPermissions() {
        RewardDialogs.showPermissionDialog(this, 0, new PermissionCallback() {
            @Override
            public void onGranted() {
                // Storing 8 makes later launches skip the dialog in initView.
                PrefsHelper.putInt("version", 8);
                // With "is_splash_phone" set, no system request is made and the flow starts at
                // once.
                if (!PrefsHelper.getBoolean("is_splash_phone", false)) {
                    // Assigned before the system request below; it reacts only to code 1315 and
                    // continues the flow whether or not phone state was granted, setting
                    // "PhoneState" only if it was.
                    permissionsLinsten = (requestCode, permissions, grantResults) -> {
                        if (requestCode == 1315) {
                            if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                PrefsHelper.putBoolean("PhoneState", true);
                            }
                            startSplashFlow();
                        }
                    };
                    // If either permission is missing, both are requested together; if both are
                    // already held, "PhoneState" is recorded and the flow starts without a dialog.
                    if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
                        ActivityCompat.requestPermissions(SplashActivity.this, perms, 1315);
                    } else {
                        PrefsHelper.putBoolean("PhoneState", true);
                        startSplashFlow();
                    }
                } else {
                    startSplashFlow();
                }
            }

            @Override
            public void onDenied() {
                // A refusal closes the screen, and no ad flow starts.
                finish();
            }
        });
    }

    /**
     * Returns without starting or finishing anything when the target screen is already on top, so
     * repeated calls do not open a second copy.
     */
    public final void launchNextActivity() {
        if (isWifiEnabled()) {
            if (ActivityHelper.getTopActivity() instanceof MainActivity) return;
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (ActivityHelper.getTopActivity() instanceof FirstActivity) return;
            Intent intent = new Intent(SplashActivity.this, FirstActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
