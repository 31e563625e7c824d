package com.bellafen.adlibrary.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 首页的点睛监听
 * <p>
 * Set on the splash ad once its view has moved to the next page as the floating window. When the
 * window is gone it removes the view and clears SplashClickEyeManager.
 */
public class MainSplashClickEyeListener implements ISplashClickEyeListener {
    private final View mSplashView;
    private final TTSplashAd mSplashAd;

    /**
     * @param splashView the floating window's view; null when none could be created
     */
    public MainSplashClickEyeListener(View splashView, TTSplashAd splashAd) {
        mSplashView = splashView;
        mSplashAd = splashAd;
    }

    @Override
    public void isSupportSplashClickEye(boolean isSupport) {
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(isSupport);
    }

    @Override
    public void onSplashClickEyeAnimationStart() {
    }

    @Override
    public void onSplashClickEyeAnimationFinish() {
        if (mSplashView != null) {
            ViewParent parent = mSplashView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mSplashView);
            }
        }
        // Only the ad this listener belongs to is forgotten; a newer splash ad stays.
        if (SplashClickEyeManager.getInstance().getSplashAd() == mSplashAd) {
            SplashClickEyeManager.getInstance().clearSplashStaticData();
        }
    }
}
