/*
 * Shows a splash ad inside its container and closes once the ad helper reports a skip. It reuses
 * the splash layout but binds only the container. The empty onBackPressed ignores Back, so the
 * screen ends only through skipNextPager calling finish. App opens it when the app returns from
 * the background.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.lorvizo.core.main.rewarddialog.AdDisplayHelper;
import app.lorvizo.core.main.rewarddialog.SkipCallback;

public class SplashAdActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    public FrameLayout container;

    @Override
    public void onBackPressed() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showSplashAd();
    }

    public final void showSplashAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDisplayHelper.show(SplashAdActivity.this, container, true, new SkipCallback() {
                    @Override
                    public void skipNextPager() {
                        SplashAdActivity.this.finish();
                    }
                });
            }
        });
    }
}
