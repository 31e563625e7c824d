// Stand-in for the 穿山甲 (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: no ad is ever filled.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * A loaded banner. The stand-in never loads one, so nothing implements this.
 */
public interface TTBannerAd {
    View getBannerView();

    void setSlideIntervalTime(int intervalMs);

    void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback);
}
