// Stand-in for the 穿山甲 (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: no ad is ever filled.
package com.bytedance.sdk.openadsdk;

/**
 * Describes one ad request. The stand-in only reads the code id, to name it in the "no ad" error.
 */
public class AdSlot {
    String codeId;
    boolean supportDeepLink;
    int downloadType;
    int adCount = 1;
    int imageWidth;
    int imageHeight;
    float expressViewWidth;
    float expressViewHeight;
    int splashButtonType;
    int orientation;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            slot.downloadType = downloadType;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressViewWidth = widthDp;
            slot.expressViewHeight = heightDp;
            return this;
        }

        public Builder setSplashButtonType(int splashButtonType) {
            slot.splashButtonType = splashButtonType;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
