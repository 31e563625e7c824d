/*
 * Shows a home screen with the app name, a notification dot or an update badge, and four image
 * buttons that lead to settings, a network detail screen, a speed test screen and another screen.
 * Two of those routes check the fine location permission first. If it is missing and a stored skip
 * flag is unset, a permission dialog runs, and on consent the system request is made with request
 * code 1121 or 1122; onRequestPermissionsResult matches that code to finish the same navigation.
 * Both routes share one click timestamp, and an event-bus listener registered at view creation
 * hides the dot when code 9 arrives.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.NetworkDetailActivity;
import com.vr9.cv62.tvl.NewActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SettingActivity;
import com.vr9.cv62.tvl.SpeedTestActivity;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.common.util.helper.AppInfoHelper;
import app.rewarddialog.PermissionCallback;
import app.rewarddialog.PrefsHelper;
import app.rewarddialog.ToastHelper;
import app.rewarddialog.RewardDialogs;

public class NewFragment extends BaseFragment {
    @BindView(R.id.tv_app_name)
    TextView tv_app_name;
    @BindView(R.id.iv_point)
    ImageView iv_point;
    @BindView(R.id.iv_new_update)
    ImageView iv_new_update;
    /**
     * Only index 0 (fine location) is checked before asking. Both permissions are requested
     * together, so in the result arrays fine location comes first.
     */
    private final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The dot shows only when the stored "HomeFragment_point" differs from the remote
        // "PrivacyPolicy" value (both default "0") and App.hasUpdate is false. When MainActivity
        // has found an update, the update badge shows instead.
        if (!PreferenceUtil.getString("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
            if (!App.hasUpdate) {
                iv_point.setVisibility(View.VISIBLE);
            }
        }
        if (App.hasUpdate) {
            iv_new_update.setVisibility(View.VISIBLE);
        }
        tv_app_name.setText(AppInfoHelper.getAppName());
        // The listener acts only on code 9, which hides the dot; any other code falls through the
        // switch and is ignored.
        createEventBus(event -> {
            switch (event.getCode()) {
                case 9:
                    iv_point.setVisibility(View.GONE);
                    break;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns early when the fragment is detached, because requireActivity and startActivity
        // below would throw without a host.
        if (!isAdded()) return;
        // An empty permissions array, which the platform delivers when the request is cancelled,
        // skips all navigation.
        if (permissions.length > 0) {
            switch (requestCode) {
                case 1121:
                    // For both request codes the target screen opens whether or not the permission
                    // was granted; a grant only adds the posting of event 11.
                    if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            postEventBus(11);
                        }
                    }
                    // Logs the same tracking event as the iv_one paths in onViewClicked before
                    // opening NetworkDetailActivity.
                    ToastHelper.trackEvent(requireActivity(),"013_.2.0.0_function4");
                    startActivity(new Intent(requireActivity(), NetworkDetailActivity.class));
                    break;
                case 1122:
                    if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            postEventBus(11);
                        }
                    }
                    // Unlike the 1121 branch, this route logs no event before opening the speed
                    // test.
                    startActivity(new Intent(requireContext(), SpeedTestActivity.class));
                    break;
            }
        }
    }

    /**
     * Shared by iv_one and iv_two, so an accepted tap on either blocks both for 1000 ms. For
     * example, tapping iv_two 400 ms after iv_one returns with nothing done. iv_setting and
     * iv_three are not throttled here.
     */
    private long lastClickTime = 0;
    @OnClick({R.id.iv_setting, R.id.iv_one, R.id.iv_two, R.id.iv_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                SettingActivity.startActivity(requireActivity());
                break;
            case R.id.iv_one:
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                // The dialog appears only when fine location is not granted and "myNewLocation" is
                // false; otherwise the network screen opens directly. onGranted makes the system
                // request with code 1121, whose result is handled in onRequestPermissionsResult,
                // while onDenied opens the same screen without asking.
                if (ContextCompat.checkSelfPermission(requireActivity(), locationPermissions[0]) != PackageManager.PERMISSION_GRANTED && !PrefsHelper.getBoolean("myNewLocation", false)) {
                    RewardDialogs.showPermissionDialog((BaseActivity) requireActivity(), 33, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            ActivityCompat.requestPermissions(requireActivity(), locationPermissions, 1121);
                        }

                        @Override
                        public void onDenied() {
                            ToastHelper.trackEvent(requireActivity(),"013_.2.0.0_function4");
                            startActivity(new Intent(requireActivity(), NetworkDetailActivity.class));
                        }
                    });
                } else {
                    ToastHelper.trackEvent(requireActivity(),"013_.2.0.0_function4");
                    startActivity(new Intent(requireActivity(), NetworkDetailActivity.class));
                }
                break;
            case R.id.iv_two:
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                ToastHelper.trackEvent(requireActivity(), "004_.2.0.0_ad4");
                ToastHelper.trackEvent(requireActivity(),"012_.2.0.0_function3");
                // When ads are on, the app is not in review state and the user is not VIP, this
                // tap only shows the remove-ad dialog and does not open the speed test. The
                // dialog's callback stores today's day in "freeDay", calls showTipsThenHide and
                // posts event 10. The cast there requires the host activity to be MainActivity.
                if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !ToastHelper.isVip()) {
                    RewardDialogs.showRemoveAdDialogSafely(requireActivity(), () -> {
                        ToastHelper.trackEvent(requireActivity(), "009_.2.0.0_ad9");
                        PrefsHelper.putString("freeDay", ToastHelper.formatDay(System.currentTimeMillis()));
                        ((MainActivity) requireActivity()).showTipsThenHide();
                        postEventBus(10);
                    });
                } else {
                    // Follows the same permission flow as iv_one, but with dialog id 34, flag
                    // "myNewLocation2" and request code 1122.
                    if (ContextCompat.checkSelfPermission(requireActivity(), locationPermissions[0]) != PackageManager.PERMISSION_GRANTED && !PrefsHelper.getBoolean("myNewLocation2", false)) {
                        RewardDialogs.showPermissionDialog((BaseActivity) requireActivity(), 34, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                ActivityCompat.requestPermissions(requireActivity(), locationPermissions, 1122);
                            }

                            @Override
                            public void onDenied() {
                                startActivity(new Intent(requireContext(), SpeedTestActivity.class));
                            }
                        });
                    } else {
                        startActivity(new Intent(requireContext(), SpeedTestActivity.class));
                    }
                }
                break;
            case R.id.iv_three:
                NewActivity.startActivity(requireActivity());
                break;

        }

    }

}
