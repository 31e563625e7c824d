/*
 * Binds SplashActivity's four view fields from the inflated layout and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which fails when a view is missing or
 * has the wrong type. unbind nulls the fields and can succeed only once per binding.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
   public SplashActivity target;

   @UiThread
   public SplashActivity_ViewBinding(SplashActivity target, View source) {
      this.target = target;
      target.ll_splash = Utils.findRequiredViewAsType(source, R.id.ll_splash, "field 'll_splash'", ImageView.class);
      target.container = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'container'", ViewGroup.class);
      target.skipView = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skipView'", TextView.class);
      target.tv_splash_name = Utils.findRequiredViewAsType(source, R.id.tv_splash_name, "field 'tv_splash_name'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      SplashActivity target = this.target;
      if (target != null) {
         // Clearing target first means a second unbind call takes the else branch and throws.
         this.target = null;
         target.ll_splash = null;
         target.container = null;
         target.skipView = null;
         target.tv_splash_name = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
