/*
 * Permission callback that, once notified of a grant, asks Android for the CAMERA permission on
 * the given activity and ignores a denial. Android hands the request code back to the activity's
 * permission result callback.
 */
package app.lorvizo;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.vr9.cv62.tvl.GuideMainActivity;

import app.rewarddialog.PermissionCallback;

public class CameraPermissionRequester implements PermissionCallback {

    public final GuideMainActivity activity;

    public CameraPermissionRequester(GuideMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // The request code 1012 is what the activity's result handler receives, so both must use
        // the same number.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1012);
    }

    @Override
    public void onDenied() {
    }
}
