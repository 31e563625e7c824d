/*
 * Shows the app's name and its version with a "V" prefix in the about layout, so a version name of
 * 1.2.0 reads V1.2.0.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.TextView;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.common.util.helper.AppInfoHelper;

/**
 * 关于我们：应用名称与版本号
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_app_name)).setText(AppInfoHelper.getAppName());
        ((TextView) findViewById(R.id.tv_version)).setText("V" + AppInfoHelper.getVersionName());
        // Tapping the back icon only finishes this activity.
        addClick(new int[]{R.id.iv_back}, view -> finish());
    }
}
