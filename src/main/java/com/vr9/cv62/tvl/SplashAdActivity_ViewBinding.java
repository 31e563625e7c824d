/*
 * Holds SplashAdActivity for its one view field between the constructor and unbind. Unbind clears
 * target, so a second call throws.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills SplashAdActivity's ad container from the splash layout and clears it again on unbind.
 */
public class SplashAdActivity_ViewBinding implements Unbinder {
   public SplashAdActivity target;

   @UiThread
   public SplashAdActivity_ViewBinding(SplashAdActivity target, View source) {
      this.target = target;
      // The layout id is splash_container while the field is container; the lookup throws if that
      // id is absent or its view is not a FrameLayout.
      target.container = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'container'", FrameLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      SplashAdActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      target.container = null;
   }
}
