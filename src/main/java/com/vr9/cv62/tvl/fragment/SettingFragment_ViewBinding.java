/*
 * Binds SettingFragment's six view fields and wires eight clickable ids to its onViewClicked, in
 * one constructor pass over the fragment's root view. Three ids are both a field and a click
 * target, so each is looked up once with findRequiredView, cast to its field type and kept for its
 * listener. unbind clears the fragment's fields, detaches every listener and nulls the stored
 * views. It throws on a second call because target is already null.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.vr9.cv62.tvl.R;

/**
 * @Description fragment的view注入
 */

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    @UiThread
    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        this.target = target;
        // The description string names both the field and the method, so the exception raised for
        // a missing id or wrong type points at either use.
        View moreApp = Utils.findRequiredView(source, R.id.rly_moreapp, "field 'rly_moreapp' and method 'onViewClicked'");
        // castView checks the view already found against ConstraintLayout instead of searching the
        // layout again.
        target.rly_moreapp = Utils.castView(moreApp, R.id.rly_moreapp, "field 'rly_moreapp'", ConstraintLayout.class);
        moreAppView = moreApp;
        // Hands each click to onViewClicked. DebouncingOnClickListener ignores a second click that
        // arrives before the main thread has processed the first, on top of the fragment's own
        // 1000 ms check.
        moreApp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View settingPro = Utils.findRequiredView(source, R.id.csl_setting_pro, "field 'csl_setting_pro' and method 'onViewClicked'");
        target.csl_setting_pro = Utils.castView(settingPro, R.id.csl_setting_pro, "field 'csl_setting_pro'", ConstraintLayout.class);
        settingProView = settingPro;
        settingPro.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views bound only as fields use findRequiredViewAsType, which finds and casts in one call
        // and attaches no listener.
        target.banner_more = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'banner_more'", Banner.class);
        target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
        View close = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
        target.iv_close = Utils.castView(close, R.id.iv_close, "field 'iv_close'", ImageView.class);
        closeView = close;
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
        // Click-only ids are found without a cast, because onViewClicked takes a plain View and
        // switches on its id.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        aboutView = Utils.findRequiredView(source, R.id.rly_l_about, "method 'onViewClicked'");
        aboutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        feedbackView = Utils.findRequiredView(source, R.id.rly_feedback, "method 'onViewClicked'");
        feedbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        scoreView = Utils.findRequiredView(source, R.id.rly_score, "method 'onViewClicked'");
        scoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        shareView = Utils.findRequiredView(source, R.id.rly_share, "method 'onViewClicked'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        // Guards against a double unbind: the first call sets target to null, so a second call
        // stops here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Fields are cleared before the listeners are detached. After this point the fragment's
        // references to these views are null.
        target.rly_moreapp = null;
        target.csl_setting_pro = null;
        target.banner_more = null;
        target.iv_point = null;
        target.iv_close = null;
        target.iv_ad = null;
        moreAppView.setOnClickListener(null);
        moreAppView = null;
        settingProView.setOnClickListener(null);
        settingProView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        backView.setOnClickListener(null);
        backView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        scoreView.setOnClickListener(null);
        scoreView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }

    /**
     * Each clickable view is held so that unbind can remove its listener; the order of these
     * fields has no effect.
     */
    private View shareView;
    private View moreAppView;
    private View settingProView;
    private View closeView;
    private View backView;
    private View aboutView;
    private View feedbackView;
    private View scoreView;
}
