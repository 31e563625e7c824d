// Stand-in for the 穿山甲 (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: no ad is ever filled.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
