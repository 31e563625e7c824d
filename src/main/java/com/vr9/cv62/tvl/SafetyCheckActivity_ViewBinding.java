/*
 * Connects SafetyCheckActivity to its layout. The constructor stores the target, copies
 * thirty-eight views into its fields and points the back icon at onViewClicked; unbind nulls the
 * same fields, detaches that listener and drops its reference. Every lookup is required, so the
 * constructor throws IllegalStateException naming the field when an id is missing or its view is
 * of a different class. Binding must therefore follow the layout being set, and unbind may run
 * once, since a second call throws.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Fills SafetyCheckActivity's view fields, wires the back button to onViewClicked, and undoes
 * both on unbind.
 */
public class SafetyCheckActivity_ViewBinding implements Unbinder {
    private SafetyCheckActivity target;
    /**
     * Only the back icon gets a listener here; the view is held so that unbind can remove that one
     * listener.
     */
    private View backView;

    @UiThread
    public SafetyCheckActivity_ViewBinding(final SafetyCheckActivity target, View source) {
        this.target = target;
        // The ten refresh icons are bound first; each id and field name here must stay in step
        // with the layout.
        target.iv_number_refresh = Utils.findRequiredViewAsType(source, R.id.iv_number_refresh, "field 'iv_number_refresh'", ImageView.class);
        target.iv_secret_refresh = Utils.findRequiredViewAsType(source, R.id.iv_secret_refresh, "field 'iv_secret_refresh'", ImageView.class);
        target.iv_monitor_refresh = Utils.findRequiredViewAsType(source, R.id.iv_monitor_refresh, "field 'iv_monitor_refresh'", ImageView.class);
        target.iv_fishing_refresh = Utils.findRequiredViewAsType(source, R.id.iv_fishing_refresh, "field 'iv_fishing_refresh'", ImageView.class);
        target.iv_dns_refresh = Utils.findRequiredViewAsType(source, R.id.iv_dns_refresh, "field 'iv_dns_refresh'", ImageView.class);
        target.iv_arp_refresh = Utils.findRequiredViewAsType(source, R.id.iv_arp_refresh, "field 'iv_arp_refresh'", ImageView.class);
        target.iv_ssl_refresh = Utils.findRequiredViewAsType(source, R.id.iv_ssl_refresh, "field 'iv_ssl_refresh'", ImageView.class);
        target.iv_fish_top_refresh = Utils.findRequiredViewAsType(source, R.id.iv_fish_top_refresh, "field 'iv_fish_top_refresh'", ImageView.class);
        target.iv_pay_refresh = Utils.findRequiredViewAsType(source, R.id.iv_pay_refresh, "field 'iv_pay_refresh'", ImageView.class);
        target.iv_person_refresh = Utils.findRequiredViewAsType(source, R.id.iv_person_refresh, "field 'iv_person_refresh'", ImageView.class);
        // The connection count and state texts are plain TextViews; if the layout changes their
        // view class, the typed lookup throws.
        target.tv_connect_number = Utils.findRequiredViewAsType(source, R.id.tv_connect_number, "field 'tv_connect_number'", TextView.class);
        target.tv_safe_connect_state = Utils.findRequiredViewAsType(source, R.id.tv_safe_connect_state, "field 'tv_safe_connect_state'", TextView.class);
        // From here, the secret, monitor, fishing, DNS, ARP and SSL entries each bind a row
        // layout, an icon and a text, in that order. ll_secret_item and ll_dns_item break the
        // ll_safe_ naming that the other four rows use.
        target.ll_secret_item = Utils.findRequiredViewAsType(source, R.id.ll_secret_item, "field 'll_secret_item'", LinearLayout.class);
        target.iv_safe_secret = Utils.findRequiredViewAsType(source, R.id.iv_safe_secret, "field 'iv_safe_secret'", ImageView.class);
        target.tv_safe_secret = Utils.findRequiredViewAsType(source, R.id.tv_safe_secret, "field 'tv_safe_secret'", TextView.class);
        target.ll_safe_monitor = Utils.findRequiredViewAsType(source, R.id.ll_safe_monitor, "field 'll_safe_monitor'", LinearLayout.class);
        target.iv_safe_monitor = Utils.findRequiredViewAsType(source, R.id.iv_safe_monitor, "field 'iv_safe_monitor'", ImageView.class);
        target.tv_safe_monitor = Utils.findRequiredViewAsType(source, R.id.tv_safe_monitor, "field 'tv_safe_monitor'", TextView.class);
        target.ll_safe_fishing = Utils.findRequiredViewAsType(source, R.id.ll_safe_fishing, "field 'll_safe_fishing'", LinearLayout.class);
        target.iv_safe_fishing = Utils.findRequiredViewAsType(source, R.id.iv_safe_fishing, "field 'iv_safe_fishing'", ImageView.class);
        target.tv_safe_fishing = Utils.findRequiredViewAsType(source, R.id.tv_safe_fishing, "field 'tv_safe_fishing'", TextView.class);
        target.ll_dns_item = Utils.findRequiredViewAsType(source, R.id.ll_dns_item, "field 'll_dns_item'", LinearLayout.class);
        target.iv_safe_dns = Utils.findRequiredViewAsType(source, R.id.iv_safe_dns, "field 'iv_safe_dns'", ImageView.class);
        target.tv_safe_dns = Utils.findRequiredViewAsType(source, R.id.tv_safe_dns, "field 'tv_safe_dns'", TextView.class);
        target.ll_safe_arp = Utils.findRequiredViewAsType(source, R.id.ll_safe_arp, "field 'll_safe_arp'", LinearLayout.class);
        target.iv_safe_arp = Utils.findRequiredViewAsType(source, R.id.iv_safe_arp, "field 'iv_safe_arp'", ImageView.class);
        target.tv_safe_arp = Utils.findRequiredViewAsType(source, R.id.tv_safe_arp, "field 'tv_safe_arp'", TextView.class);
        target.ll_safe_ssl = Utils.findRequiredViewAsType(source, R.id.ll_safe_ssl, "field 'll_safe_ssl'", LinearLayout.class);
        target.iv_safe_ssl = Utils.findRequiredViewAsType(source, R.id.iv_safe_ssl, "field 'iv_safe_ssl'", ImageView.class);
        target.tv_safe_ssl = Utils.findRequiredViewAsType(source, R.id.tv_safe_ssl, "field 'tv_safe_ssl'", TextView.class);
        // container comes from the id banner_container, so renaming either the id or the field
        // means keeping this lookup in step with both.
        target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'container'", FrameLayout.class);
        // The scan image, the top result image and text, and the three oval images close the field
        // list.
        target.iv_safe_scan = Utils.findRequiredViewAsType(source, R.id.iv_safe_scan, "field 'iv_safe_scan'", ImageView.class);
        target.iv_top_result = Utils.findRequiredViewAsType(source, R.id.iv_top_result, "field 'iv_top_result'", ImageView.class);
        target.tv_top_result = Utils.findRequiredViewAsType(source, R.id.tv_top_result, "field 'tv_top_result'", TextView.class);
        target.iv_pay_oval = Utils.findRequiredViewAsType(source, R.id.iv_pay_oval, "field 'iv_pay_oval'", ImageView.class);
        target.iv_fish_oval = Utils.findRequiredViewAsType(source, R.id.iv_fish_oval, "field 'iv_fish_oval'", ImageView.class);
        target.iv_person_oval = Utils.findRequiredViewAsType(source, R.id.iv_person_oval, "field 'iv_person_oval'", ImageView.class);
        // The quoted description appears only in the error raised when iv_back is missing.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // The debouncing listener drops extra taps that land before the first has been handled, so
        // a quick double tap on back reaches onViewClicked once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before the field is cleared, so the activity's views can
        // still be nulled after this.target is null.
        SafetyCheckActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Fields are cleared in the same order they were bound, so a new field has to be added to
        // both lists.
        target.iv_number_refresh = null;
        target.iv_secret_refresh = null;
        target.iv_monitor_refresh = null;
        target.iv_fishing_refresh = null;
        target.iv_dns_refresh = null;
        target.iv_arp_refresh = null;
        target.iv_ssl_refresh = null;
        target.iv_fish_top_refresh = null;
        target.iv_pay_refresh = null;
        target.iv_person_refresh = null;
        target.tv_connect_number = null;
        target.tv_safe_connect_state = null;
        target.ll_secret_item = null;
        target.iv_safe_secret = null;
        target.tv_safe_secret = null;
        target.ll_safe_monitor = null;
        target.iv_safe_monitor = null;
        target.tv_safe_monitor = null;
        target.ll_safe_fishing = null;
        target.iv_safe_fishing = null;
        target.tv_safe_fishing = null;
        target.ll_dns_item = null;
        target.iv_safe_dns = null;
        target.tv_safe_dns = null;
        target.ll_safe_arp = null;
        target.iv_safe_arp = null;
        target.tv_safe_arp = null;
        target.ll_safe_ssl = null;
        target.iv_safe_ssl = null;
        target.tv_safe_ssl = null;
        // Clearing container drops this binding's hold on the banner container; nothing inside it
        // is touched here.
        target.iv_ad_close = null;
        target.container = null;
        target.iv_safe_scan = null;
        target.iv_top_result = null;
        target.tv_top_result = null;
        target.iv_pay_oval = null;
        target.iv_fish_oval = null;
        target.iv_person_oval = null;
        // Removing the listener breaks the link from the back view to the activity, and nulling
        // backView releases the view itself.
        backView.setOnClickListener(null);
        backView = null;
    }
}
