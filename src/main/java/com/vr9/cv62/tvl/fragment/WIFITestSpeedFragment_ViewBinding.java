/*
 * Connects WIFITestSpeedFragment to its speed-test layout. The constructor keeps the fragment and
 * assigns thirty-three view fields through required, typed lookups; unbind clears target and then
 * every one of those fields. The fragment's views can be used only between the two calls, and
 * after unbind each bound field is null.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.view.CircularZoomLoadingAnim;
import com.vr9.cv62.tvl.view.DashboardView;
import com.vr9.cv62.tvl.view.DashboardView2;
import com.vr9.cv62.tvl.view.DashboardViewBlue;

/**
 * @Description fragment的view注入
 */

public class WIFITestSpeedFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and a second unbind then throws.
     */
    private WIFITestSpeedFragment target;

    @UiThread
    public WIFITestSpeedFragment_ViewBinding(WIFITestSpeedFragment target, View source) {
        // target is kept only so that unbind can find the fragment again.
        this.target = target;
        // Fields only: the fragment sets its click listeners itself (addClick in initClicks). The
        // required lookups throw if fragment_wifi_test_speed lacks an id bound here.
        target.tv_start_test_speed = Utils.findRequiredViewAsType(source, R.id.tv_start_test_speed, "field 'tv_start_test_speed'", TextView.class);
        target.iv_start = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'iv_start'", ImageView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.tv_state_network = Utils.findRequiredViewAsType(source, R.id.tv_state_network, "field 'tv_state_network'", TextView.class);
        // The field iv_screenp is filled from the id iv_screen, and the quoted text names the
        // field, so a failure message shows iv_screenp even though the id has no trailing p.
        target.iv_screenp = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screenp'", ImageView.class);
        // The two network-type texts and the two Wi-Fi name texts are bound separately, so each
        // needs its own id in the layout.
        target.tv_network_type = Utils.findRequiredViewAsType(source, R.id.tv_network_type, "field 'tv_network_type'", TextView.class);
        target.tv_network_type_2 = Utils.findRequiredViewAsType(source, R.id.tv_network_type_2, "field 'tv_network_type_2'", TextView.class);
        target.tv_wifi_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name_2, "field 'tv_wifi_name_2'", TextView.class);
        target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
        // The three number texts for delay, download and upload are bound here, apart from the
        // tv_delay, tv_download and tv_upload labels bound further down.
        target.tv_delay_number = Utils.findRequiredViewAsType(source, R.id.tv_delay_number, "field 'tv_delay_number'", TextView.class);
        target.tv_download_number = Utils.findRequiredViewAsType(source, R.id.tv_download_number, "field 'tv_download_number'", TextView.class);
        target.tv_upload_number = Utils.findRequiredViewAsType(source, R.id.tv_upload_number, "field 'tv_upload_number'", TextView.class);
        // Three gauge classes are used: DashboardView2 for mDashboardView, DashboardView for
        // dashboard_download and DashboardViewBlue for dashboard_upload. The typed lookup throws
        // if the layout declares a different class under one of these ids.
        target.mDashboardView = Utils.findRequiredViewAsType(source, R.id.mDashboardView, "field 'mDashboardView'", DashboardView2.class);
        target.dashboard_download = Utils.findRequiredViewAsType(source, R.id.dashboard_download, "field 'dashboard_download'", DashboardView.class);
        // The download and upload pointer images and iv_point are plain ImageViews.
        target.iv_point_download = Utils.findRequiredViewAsType(source, R.id.iv_point_download, "field 'iv_point_download'", ImageView.class);
        target.iv_point_upload = Utils.findRequiredViewAsType(source, R.id.iv_point_upload, "field 'iv_point_upload'", ImageView.class);
        target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
        // All three circularzoom views must be CircularZoomLoadingAnim instances in the layout.
        target.circularzoom = Utils.findRequiredViewAsType(source, R.id.circularzoom, "field 'circularzoom'", CircularZoomLoadingAnim.class);
        target.circularzoom_1 = Utils.findRequiredViewAsType(source, R.id.circularzoom_1, "field 'circularzoom_1'", CircularZoomLoadingAnim.class);
        target.circularzoom_2 = Utils.findRequiredViewAsType(source, R.id.circularzoom_2, "field 'circularzoom_2'", CircularZoomLoadingAnim.class);
        // The result and testing containers are separate ConstraintLayouts, as are the delay,
        // download, no-permission and upload panels bound below.
        target.csl_result = Utils.findRequiredViewAsType(source, R.id.csl_result, "field 'csl_result'", ConstraintLayout.class);
        target.csl_testing = Utils.findRequiredViewAsType(source, R.id.csl_testing, "field 'csl_testing'", ConstraintLayout.class);
        target.tv_delay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tv_delay'", TextView.class);
        target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
        target.tv_upload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tv_upload'", TextView.class);
        target.dashboard_upload = Utils.findRequiredViewAsType(source, R.id.dashboard_upload, "field 'dashboard_upload'", DashboardViewBlue.class);
        target.csl_delay = Utils.findRequiredViewAsType(source, R.id.csl_delay, "field 'csl_delay'", ConstraintLayout.class);
        target.csl_download_speed = Utils.findRequiredViewAsType(source, R.id.csl_download_speed, "field 'csl_download_speed'", ConstraintLayout.class);
        target.csl_no_permission = Utils.findRequiredViewAsType(source, R.id.csl_no_permission, "field 'csl_no_permission'", ConstraintLayout.class);
        target.csl_upload_speed = Utils.findRequiredViewAsType(source, R.id.csl_upload_speed, "field 'csl_upload_speed'", ConstraintLayout.class);
        // The three fore images close the list; any new field must be added here and also nulled
        // in unbind.
        target.iv_delay_fore = Utils.findRequiredViewAsType(source, R.id.iv_delay_fore, "field 'iv_delay_fore'", ImageView.class);
        target.iv_download_fore = Utils.findRequiredViewAsType(source, R.id.iv_download_fore, "field 'iv_download_fore'", ImageView.class);
        target.iv_upload_fore = Utils.findRequiredViewAsType(source, R.id.iv_upload_fore, "field 'iv_upload_fore'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local so its fields can still be reached after this.target is
        // cleared.
        WIFITestSpeedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Fields are nulled in the order they were bound; no listeners are removed, because this
        // binding set none.
        target.tv_start_test_speed = null;
        target.iv_start = null;
        target.tv_state = null;
        target.tv_state_network = null;
        target.iv_screenp = null;
        target.tv_network_type = null;
        target.tv_network_type_2 = null;
        target.tv_wifi_name_2 = null;
        target.tv_wifi_name = null;
        target.tv_delay_number = null;
        target.tv_download_number = null;
        target.tv_upload_number = null;
        // Nulling the three gauges and the three loading views releases these custom views along
        // with the plain ones.
        target.mDashboardView = null;
        target.dashboard_download = null;
        target.iv_point_download = null;
        target.iv_point_upload = null;
        target.iv_point = null;
        target.circularzoom = null;
        target.circularzoom_1 = null;
        target.circularzoom_2 = null;
        target.csl_result = null;
        target.csl_testing = null;
        target.tv_delay = null;
        target.tv_download = null;
        target.tv_upload = null;
        target.dashboard_upload = null;
        target.csl_delay = null;
        target.csl_download_speed = null;
        target.csl_no_permission = null;
        target.csl_upload_speed = null;
        target.iv_delay_fore = null;
        target.iv_download_fore = null;
        target.iv_upload_fore = null;
    }
}
