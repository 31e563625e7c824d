// Stand-in for the 穿山甲 (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: no ad is ever filled.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * A loaded interstitial. The stand-in never loads one, so nothing implements this.
 */
public interface TTInteractionAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    void setAdInteractionListener(AdInteractionListener listener);

    void showInteractionAd(Activity activity);
}
