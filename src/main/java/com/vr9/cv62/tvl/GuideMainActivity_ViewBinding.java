package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills GuideMainActivity's title, icon and status-bar views from activity_guide_main and clears
 * them again on unbind. Its clicks are set by the activity itself (addClick).
 */
public class GuideMainActivity_ViewBinding implements Unbinder {
   public GuideMainActivity target;

   @UiThread
   public GuideMainActivity_ViewBinding(GuideMainActivity target, View source) {
      this.target = target;
      target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
      target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      GuideMainActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      target.tv_title = null;
      target.iv_icon = null;
      target.iv_screen = null;
   }
}
