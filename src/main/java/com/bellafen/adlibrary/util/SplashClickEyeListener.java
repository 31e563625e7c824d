package com.bellafen.adlibrary.util;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 开屏页的点睛监听
 * <p>
 * Set on the splash ad while the splash page shows it. It records whether the ad supports the
 * click eye. With isInSameActivity false the floating window is shown by the next page, whose
 * MainSplashClickEyeListener then replaces this one on the ad and does the cleanup.
 */
public class SplashClickEyeListener implements ISplashClickEyeListener {
    private final ViewGroup mSplashContainer;
    private final boolean mIsInSameActivity;

    public SplashClickEyeListener(Activity activity, TTSplashAd splashAd, ViewGroup splashContainer, boolean isInSameActivity) {
        mSplashContainer = splashContainer;
        mIsInSameActivity = isInSameActivity;
    }

    @Override
    public void isSupportSplashClickEye(boolean isSupport) {
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(isSupport);
    }

    @Override
    public void onSplashClickEyeAnimationStart() {
    }

    /**
     * The floating window is gone. Only when it was shown on this page does this page remove the
     * splash view and clear the manager.
     */
    @Override
    public void onSplashClickEyeAnimationFinish() {
        if (!mIsInSameActivity) {
            return;
        }
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        SplashClickEyeManager.getInstance().clearSplashStaticData();
    }
}
