/*
 * Shows one guide item's title, chosen by the position extra that startActivity packs and initView
 * reads back. When the finish button is tapped, the index is saved in the "check" preference, an
 * event is posted and the screen closes.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.lorvizo.main.common.util.AppConstants;

/**
 * 排查检测页：完成后记录该项已排查
 */
public class CheckActivity extends BaseActivity {

    public int position;

    /**
     * The position indexes AppConstants.GUIDE_TITLES, as in GuideMainActivity.
     */
    public static void startActivity(Context context, int position) {
        Intent intent = new Intent(context, CheckActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_check;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra falls back to 0, the first title; any value outside the bounds of
        // GUIDE_TITLES makes the next line throw.
        position = getIntent().getIntExtra("position", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(AppConstants.GUIDE_TITLES[position]);
        setupClicks();
    }

    @SuppressLint("NonConstantResourceId")
    public final void setupClicks() {
        addClick(new int[]{R.id.iv_back, R.id.tv_finish_check}, view -> {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_finish_check:
                    finishCheck();
                    break;
            }
        });
    }

    /**
     * The item's index (one digit) joins "check" once, which CheckFragment reads. Event 4 closes
     * the guide and redraws the checklist.
     */
    public final void finishCheck() {
        String check = PreferenceUtil.getString("check", "");
        // For example, a stored "02" stays as it is for position 2, while position 5 turns it into
        // "025".
        if (!check.contains(String.valueOf(position))) {
            PreferenceUtil.put("check", check + position);
        }
        // The event is posted even when the index was already stored, so finishing an item a
        // second time still sends it.
        postEventBus(4);
        finish();
    }
}
