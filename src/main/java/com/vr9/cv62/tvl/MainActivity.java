/*
 * Hosts the main screen: two tab fragments in the R.id.tb container, a QR scanner entry, a tip
 * overlay animation and a full-screen video ad on start. Tab index 0 is newFragment, checked by
 * the setting button, and index 1 is homeFragment, checked by the beats button. switchTab hides
 * the current fragment and shows or adds the next, and currentTab records which one is visible.
 * Scanning needs camera and storage permission. A scan result either hands a key to homeFragment
 * or opens in MyWebViewActivity, and permission and activity results not handled here are passed
 * to the fragments.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.FullScreenVideoAdCallback;
import com.fadai.particlesmasher.ParticleSmasher;
import com.fadai.particlesmasher.SmashAnimator;
import com.plattysoft.leonids.ParticleSystem;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.NewFragment;
import com.vr9.cv62.tvl.fragment.SettingFragment;

import app.rewarddialog.PermissionCallback;
import app.rewarddialog.PrefsHelper;
import app.rewarddialog.ToastHelper;
import app.rewarddialog.RewardDialogs;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    @BindView(R.id.rbt_main_beats)
    public RadioButton rbt_main_beats;
    @BindView(R.id.rbt_main_setting)
    public RadioButton rbt_main_setting;

    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.iv_point)
    public ImageView iv_point;

    /**
     * Index into fragments; it starts at 0, so initFragments shows newFragment first.
     */
    public int currentTab = 0; // 当前Tab页面索引
    public FragmentManager fragmentManager;
    public ArrayList<Fragment> fragments; // 导航栏的 Fragment 列表

    /**
     * Both tab fragments are created with the activity and reused, so switching tabs hides and
     * shows the same instances instead of rebuilding them.
     */
    public HomeFragment homeFragment = new HomeFragment();
    public NewFragment newFragment = new NewFragment();
    private SettingFragment settingFragment = new SettingFragment();

    /**
     * These static helpers reach instance members through the activity passed in; showTipsThenHide
     * calls them from inner runnables.
     */
    public static void startTipsAnimation(MainActivity activity){
        activity.showTipsAnimation();
    }
    public static ParticleSmasher getParticleSmasher(MainActivity activity){
        return  activity.particleSmasher;
    }

    public static HomeFragment getHomeFragment(MainActivity activity){
        return activity.homeFragment;
    }

    /**
     * 创建导航栏的 Fragment 列表.
     *
     * @return ArrayList
     */
    public ArrayList<Fragment> createFragments() {
        // The order fixes the tab indexes: position 0 is newFragment and position 1 is
        // homeFragment.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(newFragment);
        fragments.add(homeFragment);
        return fragments;
    }

    /**
     * 切换不同的 Fragment.
     *
     * @param index  代表Fragment的 index
     */
    public final void switchTab(int index) {
        // 开启一个 fragment 事物.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Needs initFragments to have run, since fragmentManager and fragments are set there;
        // index must be 0 or 1.
        Fragment fragment = fragments.get(index);
        // A fragment that is already added is only shown again, keeping its view; one not yet
        // added is added to R.id.tb. For example, at start only newFragment is in place, so the
        // first switchTab(1) adds homeFragment, and later switches only hide and show.
        if (fragment.isAdded()) {
            fragmentTransaction
                    .hide(fragments.get(currentTab))
                    .show(fragment);
        } else {
            fragmentTransaction
                    .hide(fragments.get(currentTab))
                    .add(R.id.tb, fragment);
        }
        // commitAllowingStateLoss does not throw if the activity state has already been saved,
        // though the change can then be lost on restore. The commit runs later, not at once, so
        // startQrScan forces it with executePendingTransactions before using homeFragment.
        fragmentTransaction.commitAllowingStateLoss();
        currentTab = index;
    }

    /**
     *  设置tab选中状态。
     */
    public final void setTabChecked(boolean beatsChecked,boolean settingChecked) {
        rbt_main_beats.setChecked(beatsChecked);
        rbt_main_setting.setChecked(settingChecked);
    }

    /**
     * 初始化 Fragment.
     */
    public final void initFragments() {
        fragments = createFragments();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace puts the fragment at currentTab, which is 0 at start, into the container; the
        // radio state set next matches it by checking the setting button.
        fragmentTransaction.replace(R.id.tb, fragments.get(currentTab));
        fragmentTransaction.commit();
        setTabChecked(false,true);
    }

    /**
     * Created in initView and null before that, which is why the tip code checks it for null.
     */
    public ParticleSmasher particleSmasher;
    /**
     * 显示提示动画
     */
    public final void showTipsAnimation() {
        // Shows the overlay, then grows ll_tips from 30% to full size on both axes over 500 ms.
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator sxAnim = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1.0f);
        ObjectAnimator syAnim = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1.0f);
        sxAnim.setDuration(500);
        syAnim.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(sxAnim).with(syAnim);

        animatorSet.start();
        // About 100 ms after the start, the null check skips the burst if the views were unbound.
        // Otherwise it creates up to 130 particles of circle_white_8, each living 450 ms, and
        // shoots 100 of them once from iv_tips.
        new Handler().postDelayed(() -> {

            if (cl_show_ad_over_tips == null) return;

            ParticleSystem particleSystem = new ParticleSystem(MainActivity.this, 130, R.drawable.circle_white_8, 450);
            particleSystem.setSpeedRange(0.2f, 0.35f);
            particleSystem.setScaleRange(0.8f, 1.3f);
            particleSystem.setAcceleration(0.0001f, 90);
            particleSystem.setRotationSpeedRange(90, 180);
            particleSystem.setFadeOut(200, new AccelerateInterpolator());
            particleSystem.oneShot(iv_tips, 100);
        }, 100);

      // 500 ms after the grow ends, ll_tips is broken apart by the particle smasher, stretched 1.3
      // times horizontally and 6 times vertically. This happens only while the overlay is still
      // visible and the smasher exists.
      animatorSet.addListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {

          }

          @Override
          public void onAnimationEnd(Animator animation) {
              new Handler().postDelayed(() -> {
                  if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE) {
                      if (getParticleSmasher(MainActivity.this) != null) {
                          SmashAnimator animator = getParticleSmasher(MainActivity.this).with(ll_tips);
                          animator.setStyle(1);
                          animator.setHorizontalMultiple(1.3f);
                          animator.setVerticalMultiple(6f);
                          animator.start();
                      }
                  }
              }, 500);
          }

          @Override
          public void onAnimationCancel(Animator animation) {

          }

          @Override
          public void onAnimationRepeat(Animator animation) {

          }
      });
    }

    /**
     * 显示提示动画 然后隐藏
     */
    public void showTipsThenHide() {
        // Timeline: the tip shows at once and runs again 300 ms later. 3000 ms after that,
        // reShowView is called on ll_tips and the overlay becomes INVISIBLE. Each delayed step
        // checks the views for null, so it does nothing once they are unbound.
        showTipsAnimation();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startTipsAnimation(MainActivity.this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getParticleSmasher(MainActivity.this) != null && ll_tips!=null) {
                            getParticleSmasher(MainActivity.this).reShowView(ll_tips);
                        }
                        if(cl_show_ad_over_tips!=null){
                            cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                            ll_tips.clearAnimation();
                        }
                    }
                }, 3000);
            }
        }, 300);
    }


    @OnClick({R.id.iv_home_scan, R.id.rl_main_beats, R.id.rl_main_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_home_scan:
                ToastHelper.reportEventStart(this, "010_.2.0.0_function1");
                // If either permission is missing, the user goes through the permission dialog;
                // the scanner opens directly only when both camera and storage are granted.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Log.e("asfsaasf","a");

                    RewardDialogs.showPermissionDialog(MainActivity.this,3,new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // The system request uses code 1012, which onRequestPermissionsResult
                            // matches to start the scan.
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1012);
                        }

                        @Override
                        public void onDenied() {

                        }
                    });

                } else {
                    startQrScan();
                }
                break;

            // The beats row shows homeFragment at index 1 and the setting row shows newFragment at
            // index 0, keeping the radio buttons in step with the visible tab.
            case R.id.rl_main_beats:
                ToastHelper.reportEventStart(this, "015_.2.0.0_function6");
                switchTab(1);
                setTabChecked(true, false);
                currentTab = 1;
                break;

            case R.id.rl_main_setting:
                ToastHelper.reportEventStart(this, "014_.2.0.0_function5");
                switchTab(0);
                setTabChecked(false, true);
                currentTab = 0;
                break;
        }
    }

    public final void startQrScan() {
        // The corner and scan line colors have zero alpha, so they draw transparent. Sound is set
        // twice: the fixed false comes first, and the call read from the scan_voice preference,
        // with true as default, comes last in the chain.
        QrConfig qrConfig=new QrConfig.Builder()
                .setShowLight(true)
                .setShowTitle(true)
                .setShowAlbum(true)
                .setNeedCrop(false)
                .setCornerColor(Color.parseColor("#00ffffff"))
                .setLineColor(Color.parseColor("#00ffffff"))
                .setLineSpeed(3000)
                .setScanType(3)
                .setScanViewType(1)
                .setCustombarcodeformat(13)
                .setPlaySound(false)
                .setDingPath(R.raw.qrcode)
                .setIsOnlyCenter(false)
                .setTitleText("")
                .setLanguage(ToastHelper.getLanguage())
                .setTitleTextColor(Color.WHITE)
                .setShowZoom(true)
                .setPlaySound(PrefsHelper.getBoolean("scan_voice",true))
                .setAutoZoom(true)
                .setScreenOrientation(1)
                .create();
        QrManager.getInstance().init(qrConfig).startScan(MainActivity.this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(String result) {
                // Results from the Wi-Fi manager page carry the network key in the param query
                // parameter and go to homeFragment. Any other text is passed as the url extra to
                // MyWebViewActivity.
                if (result.contains("https://h5.vendor.example/app/wifi/wifiUniversalManager.html")) {
                    // getQueryParameter reads the Base64 '+' as a space, so it is put back.
                    String uniqueKey= Uri.parse(result).getQueryParameter("param").replace(" ", "+");
                    if(getHomeFragment(MainActivity.this)!=null) {
                        // The Wi-Fi tab opens first, so homeFragment is attached when it connects.
                        switchTab(1);
                        setTabChecked(true, false);
                        // switchTab only schedules its commit; running it now means homeFragment
                        // has its view before connectFromCode is called.
                        fragmentManager.executePendingTransactions();
                        getHomeFragment(MainActivity.this).connectFromCode(uniqueKey);
                    }
                } else {
                    Intent intent = new Intent(MainActivity.this, MyWebViewActivity.class);
                    intent.putExtra("url", result);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array, as when a request is interrupted, is ignored. Code 1012
        // checks both permissions again rather than reading grantResults, and other codes are
        // passed to both tab fragments.
        if(permissions.length>0) {
            if(requestCode==1012){
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    startQrScan();
                } else {
                    Toast.makeText(this,getResources().getString(R.string.no_permission),Toast.LENGTH_SHORT).show();
                }
            }else{

                if(homeFragment!=null){
                    homeFragment.onRequestPermissionsResult(requestCode,permissions,grantResults);
                }
                if(newFragment!=null){
                    newFragment.onRequestPermissionsResult(requestCode,permissions,grantResults);
                }
            }

        }

    }



    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initAnylayerShow() {
        super.initAnylayerShow();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Swipe-back is turned off for this screen, so closing it goes through the back key
        // handling in onKeyDown.
        getSwipeBackLayout().setEnableGesture(false);
        // Both versions are parsed as decimal integers, so a non-numeric value throws
        // NumberFormatException. For example, an update version of 12 against an app version of 10
        // sets App.hasUpdate to true; equal values set it to false.
        if(Integer.parseInt(BFYConfig.getUpdateVersion())> Integer.parseInt(BFYConfig.getAppVersionCode())){
            App.hasUpdate=true;
        }else{
            App.hasUpdate=false;
        }
        initFragments();
        particleSmasher=new ParticleSmasher(this);
        showFullScreenAd();
    }

    public long lastBackPressTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {// KEYCODE_BACK
            case KeyEvent.KEYCODE_BACK:
                // Back needs two presses within 2000 ms to close the screen. For example, a press
                // at time 0 shows the toast and records 0, and a press at 1500 ms finishes. A
                // press at 2500 ms would instead show the toast again and record 2500.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                }
                // Returning true consumes the back key, so the default handling does not close the
                // activity.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed only to homeFragment, not to newFragment.
        if(homeFragment!=null){
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    //显示全屏视频广告
    public final void showFullScreenAd() {
        // The full-screen video ad is skipped when the user is ad-free for the day.
        if (ToastHelper.isVip()) {
            return;
        }
        // The ad setup comes from the adJson remote parameter, which is empty when absent; the
        // close, error and reward callbacks do nothing.
        BFYAdMethod.showFullScreenVideoAd(MainActivity.this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
            @Override
            public void OnClose() {
            }

            @Override
            public void error(boolean isVerify, String info, int code) {
            }

            @Override
            public void onRewardSuccessShow() {

            }
        });
    }
}
