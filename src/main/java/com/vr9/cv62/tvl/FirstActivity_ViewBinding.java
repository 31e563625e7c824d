/*
 * Binds FirstActivity's views. The constructor finds rl_wifi_discorrect and rl_wifi_correct in the
 * source view and stores them on the target. It also sends debounced clicks on rl_wifi_discorrect
 * to onViewClicked. unbind reverses this once, nulling both fields and removing the listener.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FirstActivity_ViewBinding implements Unbinder {
  public FirstActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  public View wifiDiscorrectView;

  @UiThread
  public FirstActivity_ViewBinding(final FirstActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_wifi_discorrect, "field 'rl_wifi_discorrect' and method 'onViewClicked'");
    target.rl_wifi_discorrect = Utils.castView(view, R.id.rl_wifi_discorrect, "field 'rl_wifi_discorrect'", RelativeLayout.class);
    wifiDiscorrectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rl_wifi_correct = Utils.findRequiredViewAsType(source, R.id.rl_wifi_correct, "field 'rl_wifi_correct'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_wifi_discorrect = null;
    target.rl_wifi_correct = null;

    wifiDiscorrectView.setOnClickListener(null);
    wifiDiscorrectView = null;
  }
}
