// Stand-in for the 穿山甲 (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: no ad is ever filled.
package com.bytedance.sdk.openadsdk;

/**
 * Told about a splash ad's "click eye": whether the ad can shrink into a small floating window,
 * and when that window's animation starts and finishes.
 */
public interface ISplashClickEyeListener {
    void isSupportSplashClickEye(boolean isSupport);

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();
}
