/*
 * A screen that hosts a single SettingFragment. initView builds a one-item fragment list and swaps
 * its first entry into the tb_setting container in one replace transaction.
 */
package com.vr9.cv62.tvl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.SettingFragment;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity {
    public FragmentManager fragmentManager;
    public final SettingFragment settingFragment = new SettingFragment();
    public ArrayList<Fragment> fragments;

    /**
     * Launches this screen with a plain Intent that carries no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }


    public ArrayList<Fragment> createFragmentList() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(settingFragment);
        return fragments;
    }

    /**
     * The list must be built before get(0) is read. replace removes any fragment already in
     * tb_setting, and commit schedules the change instead of running it at once.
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
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupFragment();
    }
}
