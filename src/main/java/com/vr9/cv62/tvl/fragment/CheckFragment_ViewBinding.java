/*
 * Binds eleven views of CheckFragment: a screen image, a percentage text and nine CheckView
 * fields, cv_1 to cv_9, each from the id of the same name. unbind nulls all eleven after clearing
 * target, so it can run only once; a second call throws IllegalStateException.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.view.CheckView;

/**
 * Fills CheckFragment's view fields from fragment_check and clears them again on unbind.
 */
public class CheckFragment_ViewBinding implements Unbinder {
    private CheckFragment target;

    @UiThread
    public CheckFragment_ViewBinding(CheckFragment target, View source) {
        this.target = target;
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
        // The nine CheckView lookups require the layout to hold these custom views under these
        // ids. A plain view in that place, or a missing id, makes the constructor throw with the
        // quoted field name.
        target.cv_1 = Utils.findRequiredViewAsType(source, R.id.cv_1, "field 'cv_1'", CheckView.class);
        target.cv_2 = Utils.findRequiredViewAsType(source, R.id.cv_2, "field 'cv_2'", CheckView.class);
        target.cv_3 = Utils.findRequiredViewAsType(source, R.id.cv_3, "field 'cv_3'", CheckView.class);
        target.cv_4 = Utils.findRequiredViewAsType(source, R.id.cv_4, "field 'cv_4'", CheckView.class);
        target.cv_5 = Utils.findRequiredViewAsType(source, R.id.cv_5, "field 'cv_5'", CheckView.class);
        target.cv_6 = Utils.findRequiredViewAsType(source, R.id.cv_6, "field 'cv_6'", CheckView.class);
        target.cv_7 = Utils.findRequiredViewAsType(source, R.id.cv_7, "field 'cv_7'", CheckView.class);
        target.cv_8 = Utils.findRequiredViewAsType(source, R.id.cv_8, "field 'cv_8'", CheckView.class);
        target.cv_9 = Utils.findRequiredViewAsType(source, R.id.cv_9, "field 'cv_9'", CheckView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes the check above reject any later call.
        this.target = null;
        target.iv_screen = null;
        target.tv_percent = null;
        // Nulling cv_1 to cv_9 lets the fragment outlive its view without keeping the nine
        // CheckViews alive.
        target.cv_1 = null;
        target.cv_2 = null;
        target.cv_3 = null;
        target.cv_4 = null;
        target.cv_5 = null;
        target.cv_6 = null;
        target.cv_7 = null;
        target.cv_8 = null;
        target.cv_9 = null;
    }
}
