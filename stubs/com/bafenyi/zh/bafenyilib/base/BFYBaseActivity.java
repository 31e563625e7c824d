/*
 * Stand-in for the maker's SDK (bafenyilib), which no registry serves: the base screen the app's
 * activities extend, with only the members the project calls.
 */
package com.bafenyi.zh.bafenyilib.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BFYBaseActivity extends FragmentActivity {

    /** Called with each permission result while it is set. */
    public PermissionsListener permissionsLinsten;
    public ImmersionBar mImmersionBar;
    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    public interface PermissionsListener {
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    /** The swipe-to-close gesture switch; screens only turn it on or off. */
    public static class SwipeBackLayout {
        private boolean enableGesture = true;

        public void setEnableGesture(boolean enable) {
            enableGesture = enable;
        }

        public boolean isEnableGesture() {
            return enableGesture;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BFYConfig.attach(getApplication());
        onPrepareCreate();
        setContentView(getBaseLayout());
        mImmersionBar = ImmersionBar.with(this);
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    public abstract int getBaseLayout();

    public abstract void initBaseView(Bundle savedInstanceState);

    public abstract void onPrepareCreate();

    public abstract void initAnylayerShow();

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void setBarForWhite() {
        mImmersionBar.statusBarColor(android.R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsLinsten != null) {
            permissionsLinsten.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
