/*
 * Binds NewFragment's three view fields and routes clicks on four buttons to its onViewClicked,
 * all in one constructor call that takes the fragment and its root view. unbind undoes this in one
 * pass and may run only once, because a second call finds target already null and throws.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

/**
 * @Description fragment的view注入
 */

public class NewFragment_ViewBinding implements Unbinder {
    private NewFragment target;

    @UiThread
    public NewFragment_ViewBinding(NewFragment target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the field or method from its description string
        // if the id is missing or the view has the wrong type. A layout without these ids
        // therefore fails at bind time.
        target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
        target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
        target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
        settingView = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
        // DebouncingOnClickListener drops a repeat click that arrives before the main thread has
        // handled the previous one. This happens before onViewClicked and its own 1000 ms check
        // run.
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        oneView = Utils.findRequiredView(source, R.id.iv_one, "method 'onViewClicked'");
        oneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        twoView = Utils.findRequiredView(source, R.id.iv_two, "method 'onViewClicked'");
        twoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        threeView = Utils.findRequiredView(source, R.id.iv_three, "method 'onViewClicked'");
        threeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_app_name = null;
        target.iv_point = null;
        target.iv_new_update = null;
        settingView.setOnClickListener(null);
        settingView = null;
        oneView.setOnClickListener(null);
        oneView = null;
        twoView.setOnClickListener(null);
        twoView = null;
        threeView.setOnClickListener(null);
        threeView = null;
    }

    /**
     * Kept only so that unbind can detach each listener and drop the reference.
     */
    private View settingView;
    private View oneView;
    private View twoView;
    private View threeView;
}
