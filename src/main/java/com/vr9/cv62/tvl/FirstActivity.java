package com.vr9.cv62.tvl;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * The screen the launch opens while Wi-Fi is off: tapping the banner switches Wi-Fi on and goes
 * on to the main screen.
 */
public class FirstActivity extends BaseActivity {
    public RelativeLayout rl_wifi_discorrect;
    public ConstraintLayout rl_wifi_correct;

    @Override
    public int getLayout() {
        return R.layout.activity_first;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_wifi_discorrect) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiManager.setWifiEnabled(true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
