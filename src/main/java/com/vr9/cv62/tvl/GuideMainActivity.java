/*
 * Shows a usage guide for one item, chosen by the position extra, which indexes the title and icon
 * arrays in AppConstants. The back button closes the page. The check button opens CheckActivity
 * with the same position, first showing a permission dialog when camera permission is missing. An
 * event with code 4 on the event bus also closes the page.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.lorvizo.CameraPermissionRequester;
import app.lorvizo.main.common.util.AppConstants;
import app.rewarddialog.RewardDialogs;

/**
 * 使用方法引导页
 */
public class GuideMainActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_icon)
    public ImageView iv_icon;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    public int position;

    /**
     * position must be a valid index into GUIDE_TITLES and GUIDE_ICONS, because initView reads
     * both without a bounds check; a missing extra falls back to 0.
     */
    public static void startActivity(Context context, int position) {
        Intent intent = new Intent(context, GuideMainActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_guide_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        position = getIntent().getIntExtra("position", 0);
        tv_title.setText(AppConstants.GUIDE_TITLES[position]);
        iv_icon.setImageResource(AppConstants.GUIDE_ICONS[position]);
        setupClicks();
        // The isFinishing check stops an event that arrives while the page is closing from calling
        // finish again.
        createEventBus(event -> {
            if (isFinishing()) return;
            if (event.getCode() == 4) {
                finish();
            }
        });
    }

    /**
     * 设置返回和去检测的点击事件
     */
    @SuppressLint("NonConstantResourceId")
    public final void setupClicks() {
        addClick(new int[]{R.id.iv_back, R.id.tv_go_check}, view -> {
            if (BaseActivity.isFastClick()) return;

            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_go_check:
                    //判断权限没得到 就弹出权限，得到后自动进入
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // The listener is stored before the dialog opens so that the later
                        // permission result can reach it. It ignores other request codes and
                        // checks the camera permission again instead of reading grantResults, so a
                        // denial leaves the user on this page.
                        permissionsLinsten = (requestCode, permissions, grantResults) -> {
                            if (requestCode == 1012) {
                                if (ContextCompat.checkSelfPermission(GuideMainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    CheckActivity.startActivity(GuideMainActivity.this, position);
                                }
                            }
                        };
                        RewardDialogs.showPermissionDialog(GuideMainActivity.this, 8, new CameraPermissionRequester(GuideMainActivity.this));
                    } else {
                        CheckActivity.startActivity(GuideMainActivity.this, position);
                    }
                    break;
            }
        });
    }

}
