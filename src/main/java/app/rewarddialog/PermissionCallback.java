package app.rewarddialog;

/**
 * The two outcomes of a permission explainer: "know" (onGranted) and "not now" (onDenied).
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
