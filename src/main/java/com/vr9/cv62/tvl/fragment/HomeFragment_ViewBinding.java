/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up each id in the source
 * view and assigns the matching view to the fragment's field. For six views it also attaches a
 * debounced click listener that forwards to the fragment's onViewClicked. The clickable views are
 * kept in this object's own fields so that unbind can detach their listeners after nulling the
 * fragment's fields. An instance can be unbound once; a second unbind throws.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.vr9.cv62.tvl.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  public HomeFragment target;

  /**
   * Each of these six fields holds a clickable view found in the constructor, kept so that unbind
   * can remove its listener. For tv_open_permission, tv_network_detail, tv_speed_test and
   * tv_check_safe this is the only reference, because the fragment has no field for them.
   */
  public View viewRefresh;

  public View viewNetworkDetail;

  public View viewOpenPermission;

  public View viewSpeedTest;

  public View viewSettingPro;

  public View viewCheckSafe;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted text names the field in that error.
    target.rc_wifi_saved = Utils.findRequiredViewAsType(source, R.id.rc_wifi_saved, "field 'rc_wifi_saved'", RecyclerView.class);
    target.rc_wifi_nearby = Utils.findRequiredViewAsType(source, R.id.rc_wifi_nearby, "field 'rc_wifi_nearby'", RecyclerView.class);
    target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", BGARefreshLayout.class);
    target.csl_no_wifi = Utils.findRequiredViewAsType(source, R.id.csl_no_wifi, "field 'csl_no_wifi'", ConstraintLayout.class);
    target.tv_state_wifi = Utils.findRequiredViewAsType(source, R.id.tv_state_wifi, "field 'tv_state_wifi'", TextView.class);
    target.csl_refresh = Utils.findRequiredViewAsType(source, R.id.csl_refresh, "field 'csl_refresh'", ConstraintLayout.class);
    target.iv_wifi_refresh = Utils.findRequiredViewAsType(source, R.id.iv_wifi_refresh, "field 'iv_wifi_refresh'", ImageView.class);
    target.ll_my_wifi = Utils.findRequiredViewAsType(source, R.id.ll_my_wifi, "field 'll_my_wifi'", LinearLayout.class);
    target.ll_wifi_detail = Utils.findRequiredViewAsType(source, R.id.ll_wifi_detail, "field 'll_wifi_detail'", LinearLayout.class);
    target.ll_wifi_tab = Utils.findRequiredViewAsType(source, R.id.ll_wifi_tab, "field 'll_wifi_tab'", LinearLayout.class);
    target.iv_connect_state = Utils.findRequiredViewAsType(source, R.id.iv_connect_state, "field 'iv_connect_state'", ImageView.class);
    // tv_refresh is both a field and a click target, so the view is found once, cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'onViewClicked'");
    target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    viewRefresh = view;
    // DebouncingOnClickListener drops further taps, on this or any other debounced view, until a
    // re-enable posted to the main thread has run. A quick double tap therefore reaches
    // onViewClicked once. Every listener passes the tapped view, so onViewClicked tells the six
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_home_error = Utils.findRequiredViewAsType(source, R.id.tv_home_error, "field 'tv_home_error'", TextView.class);
    target.sc_view = Utils.findRequiredViewAsType(source, R.id.sc_view, "field 'sc_view'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.csl_setting_pro, "field 'csl_setting_pro' and method 'onViewClicked'");
    target.csl_setting_pro = Utils.castView(view, R.id.csl_setting_pro, "field 'csl_setting_pro'", ConstraintLayout.class);
    viewSettingPro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_pro_time = Utils.findRequiredViewAsType(source, R.id.tv_pro_time, "field 'tv_pro_time'", TextView.class);
    target.tv_setting_price = Utils.findRequiredViewAsType(source, R.id.tv_setting_price, "field 'tv_setting_price'", TextView.class);
    target.tv_pro_title = Utils.findRequiredViewAsType(source, R.id.tv_pro_title, "field 'tv_pro_title'", TextView.class);
    // The field named container receives the view whose id is banner_container.
    target.container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'container'", FrameLayout.class);
    target.tv_home_name = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'tv_home_name'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.csl_no_permission = Utils.findRequiredViewAsType(source, R.id.csl_no_permission, "field 'csl_no_permission'", ConstraintLayout.class);
    // These four views are wired for clicks only; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.tv_open_permission, "method 'onViewClicked'");
    viewOpenPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_network_detail, "method 'onViewClicked'");
    viewNetworkDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_speed_test, "method 'onViewClicked'");
    viewSpeedTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_safe, "method 'onViewClicked'");
    viewCheckSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of running again, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to this layout's views.
    target.rc_wifi_saved = null;
    target.rc_wifi_nearby = null;
    target.tv_wifi_name = null;
    target.refresh_view = null;
    target.csl_no_wifi = null;
    target.tv_state_wifi = null;
    target.csl_refresh = null;
    target.iv_wifi_refresh = null;
    target.ll_my_wifi = null;
    target.ll_wifi_detail = null;
    target.ll_wifi_tab = null;
    target.iv_connect_state = null;
    target.tv_refresh = null;
    target.tv_home_error = null;
    target.sc_view = null;
    target.csl_setting_pro = null;
    target.tv_pro_time = null;
    target.tv_setting_price = null;
    target.tv_pro_title = null;
    target.container = null;
    target.tv_home_name = null;
    target.iv_close = null;
    target.csl_no_permission = null;

    // Each listener is removed first so the view no longer calls back into the fragment, and then
    // the reference held here is dropped.
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewSettingPro.setOnClickListener(null);
    viewSettingPro = null;
    viewOpenPermission.setOnClickListener(null);
    viewOpenPermission = null;
    viewNetworkDetail.setOnClickListener(null);
    viewNetworkDetail = null;
    viewSpeedTest.setOnClickListener(null);
    viewSpeedTest = null;
    viewCheckSafe.setOnClickListener(null);
    viewCheckSafe = null;
  }
}
