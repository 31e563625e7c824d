package com.vr9.cv62.tvl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.WIFITestSpeedFragment;

import java.util.ArrayList;

/**
 * Thin host that shows a single WIFITestSpeedFragment inside R.id.tb_setting.
 */
public class SpeedTestActivity extends BaseActivity {
    public FragmentManager fragmentManager;
    public final WIFITestSpeedFragment wifiTestSpeedFragment = new WIFITestSpeedFragment();
    public ArrayList<Fragment> fragments;

    public ArrayList<Fragment> createFragmentList() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(wifiTestSpeedFragment);
        return fragments;
    }

    /**
     * The list always holds exactly one fragment, so index 0 is the WIFITestSpeedFragment.
     * replace swaps out whatever is already in the container.
     */
    public final void setupFragment() {
        fragments = createFragmentList();

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
       transaction.replace(R.id.tb_setting,fragments.get(0));
       transaction.commit();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_new;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupFragment();
    }
}
