// Stand-in for the 穿山甲 (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: no ad is ever filled.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Returned by TTAdSdk.getAdManager.
 */
public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /**
     * Nothing to ask for: the stand-in reads no device data.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
