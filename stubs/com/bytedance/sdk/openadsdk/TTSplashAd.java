// Stand-in for the 穿山甲 (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: no ad is ever filled.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * A loaded splash ad. The stand-in never loads one, so nothing implements this.
 */
public interface TTSplashAd {
    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    /**
     * Listener for the "click eye": the splash ad shrinking into a small floating window.
     */
    void setSplashClickEyeListener(ISplashClickEyeListener listener);

    /**
     * Tells the ad that the app has finished its click-eye animation.
     */
    void splashClickEyeAnimationFinish();
}
