// Stand-in for the zbar scanner module (cn.bertsir.zbar), which no registry serves: the scan
// settings MainActivity builds. The scanner stand-in (QrManager) has no camera screen, so only
// the settings it can honour affect it; the others are kept as given.
package cn.bertsir.zbar;

/**
 * Each setting is only stored here: this stub has no getters, so nothing reads a value back, while
 * the zbar library's own QrConfig exposes getters that its scan screen reads.
 */
public class QrConfig {

    private boolean showLight;
    private boolean showTitle;
    private boolean showAlbum;
    private boolean needCrop;
    private int cornerColor;
    private int lineColor;
    private int lineSpeed;
    private int scanType;
    private int scanViewType;
    private int customBarcodeFormat;
    private boolean playSound;
    private int dingPath;
    private boolean onlyCenter;
    private String titleText;
    private String language;
    private int titleTextColor;
    private boolean showZoom;
    private boolean autoZoom;
    private int screenOrientation;

    private QrConfig() {
    }

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setShowLight(boolean showLight) {
            config.showLight = showLight;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            config.showTitle = showTitle;
            return this;
        }

        public Builder setShowAlbum(boolean showAlbum) {
            config.showAlbum = showAlbum;
            return this;
        }

        public Builder setNeedCrop(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        public Builder setCornerColor(int color) {
            config.cornerColor = color;
            return this;
        }

        public Builder setLineColor(int color) {
            config.lineColor = color;
            return this;
        }

        public Builder setLineSpeed(int speed) {
            config.lineSpeed = speed;
            return this;
        }

        public Builder setScanType(int scanType) {
            config.scanType = scanType;
            return this;
        }

        public Builder setScanViewType(int scanViewType) {
            config.scanViewType = scanViewType;
            return this;
        }

        public Builder setCustombarcodeformat(int format) {
            config.customBarcodeFormat = format;
            return this;
        }

        public Builder setPlaySound(boolean playSound) {
            config.playSound = playSound;
            return this;
        }

        public Builder setDingPath(int rawResId) {
            config.dingPath = rawResId;
            return this;
        }

        public Builder setIsOnlyCenter(boolean onlyCenter) {
            config.onlyCenter = onlyCenter;
            return this;
        }

        public Builder setTitleText(String text) {
            config.titleText = text;
            return this;
        }

        public Builder setLanguage(String language) {
            config.language = language;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder setShowZoom(boolean showZoom) {
            config.showZoom = showZoom;
            return this;
        }

        public Builder setAutoZoom(boolean autoZoom) {
            config.autoZoom = autoZoom;
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            config.screenOrientation = orientation;
            return this;
        }

        public QrConfig create() {
            return config;
        }
    }
}
