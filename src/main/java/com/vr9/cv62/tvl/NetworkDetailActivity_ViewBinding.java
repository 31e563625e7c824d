/*
 * Connects NetworkDetailActivity to its layout. The constructor stores the target, copies thirteen
 * views into its fields and routes taps on four views to onViewClicked; unbind reverses every
 * step. Each required lookup throws when an id is absent or its view has another type, so binding
 * must come after the layout is set. Unbind may run only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Fills NetworkDetailActivity's view fields, wires its four clicks to onViewClicked, and undoes
 * both on unbind.
 */
public class NetworkDetailActivity_ViewBinding implements Unbinder {
    private NetworkDetailActivity target;
    /**
     * Kept so that unbind can detach exactly the listeners it set; it is null after unbind.
     */
    private View[] clickViews;

    @UiThread
    public NetworkDetailActivity_ViewBinding(final NetworkDetailActivity target, View source) {
        this.target = target;
        target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
        target.tv_wifi_secret = Utils.findRequiredViewAsType(source, R.id.tv_wifi_secret, "field 'tv_wifi_secret'", TextView.class);
        target.tv_wifi_sign = Utils.findRequiredViewAsType(source, R.id.tv_wifi_sign, "field 'tv_wifi_sign'", TextView.class);
        target.tv_ip_address = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'tv_ip_address'", TextView.class);
        target.tv_wifi_speed = Utils.findRequiredViewAsType(source, R.id.tv_wifi_speed, "field 'tv_wifi_speed'", TextView.class);
        target.tv_mac_address = Utils.findRequiredViewAsType(source, R.id.tv_mac_address, "field 'tv_mac_address'", TextView.class);
        target.tv_create_code = Utils.findRequiredViewAsType(source, R.id.tv_create_code, "field 'tv_create_code'", TextView.class);
        target.iv_create_code = Utils.findRequiredViewAsType(source, R.id.iv_create_code, "field 'iv_create_code'", ImageView.class);
        target.tv_forget_wifi = Utils.findRequiredViewAsType(source, R.id.tv_forget_wifi, "field 'tv_forget_wifi'", TextView.class);
        target.ll_qr_code = Utils.findRequiredViewAsType(source, R.id.ll_qr_code, "field 'll_qr_code'", LinearLayout.class);
        target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
        target.iv_code_refresh = Utils.findRequiredViewAsType(source, R.id.iv_code_refresh, "field 'iv_code_refresh'", ImageView.class);
        target.rl_no_code = Utils.findRequiredViewAsType(source, R.id.rl_no_code, "field 'rl_no_code'", RelativeLayout.class);
        // iv_create_code and tv_forget_wifi are looked up a second time here because they serve
        // both as fields and as click sources; tv_discorrect is clickable but has no field.
        clickViews = new View[]{
                Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.iv_create_code, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.tv_forget_wifi, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.tv_discorrect, "method 'onViewClicked'")};
        for (View view : clickViews) {
            // The debouncing listener passes one tap and drops further taps that arrive before it
            // has run, so a double tap calls onViewClicked only once. v is the tapped view, and it
            // is all onViewClicked gets to tell the four apart.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        NetworkDetailActivity target = this.target;
        // Clearing target first makes any second call fail here, instead of nulling fields on an
        // activity that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_wifi_name = null;
        target.tv_wifi_secret = null;
        target.tv_wifi_sign = null;
        target.tv_ip_address = null;
        target.tv_wifi_speed = null;
        target.tv_mac_address = null;
        target.tv_create_code = null;
        target.iv_create_code = null;
        target.tv_forget_wifi = null;
        target.ll_qr_code = null;
        target.iv_qr_code = null;
        target.iv_code_refresh = null;
        target.rl_no_code = null;
        // Removing the listeners drops the anonymous listeners, each of which holds the activity
        // through target.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
