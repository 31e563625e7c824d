/*
 * Shows nine CheckView items and marks each one checked when its index digit appears in the
 * "check" preference string. It also shows the share of checked items as a percentage. The screen
 * is rebuilt when it is created and again whenever a MessageEvent with code 3, 4 or 6 arrives; the
 * back icon finishes the host activity.
 */
package com.vr9.cv62.tvl.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.view.CheckView;

public class CheckFragment extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_percent)
    public TextView tv_percent;

    @BindView(R.id.cv_1)
    public CheckView cv_1;
    @BindView(R.id.cv_2)
    public CheckView cv_2;
    @BindView(R.id.cv_3)
    public CheckView cv_3;
    @BindView(R.id.cv_4)
    public CheckView cv_4;
    @BindView(R.id.cv_5)
    public CheckView cv_5;
    @BindView(R.id.cv_6)
    public CheckView cv_6;
    @BindView(R.id.cv_7)
    public CheckView cv_7;
    @BindView(R.id.cv_8)
    public CheckView cv_8;
    @BindView(R.id.cv_9)
    public CheckView cv_9;

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        bindCheckStates();
        createEventBus(event -> {
            // Events can arrive while the fragment is not added, because the bus registration
            // lasts until onDestroy. Skipping them keeps bindCheckStates away from views that may
            // already be unbound.
            if (!isAdded()) {
                return;
            }
            if (event.getCode() == 3 || event.getCode() == 6 || event.getCode() == 4) {
                bindCheckStates();
            }
        });
        addClick(new int[]{R.id.iv_back}, view -> {
            if (view.getId() == R.id.iv_back) {
                requireActivity().finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_check;
    }

    // 每项的序号存在 "check" 中，包含即为已排查
    public final void bindCheckStates() {
        // Index n goes to cv_(n+1), and the same n is the digit matched below.
        cv_1.setData(0);
        cv_2.setData(1);
        cv_3.setData(2);
        cv_4.setData(3);
        cv_5.setData(4);
        cv_6.setData(5);
        cv_7.setData(6);
        cv_8.setData(7);
        cv_9.setData(8);
        updatePercentText();
        // Indices 0 to 8 are single digits, so contains tests each item separately, and the order
        // of digits in the string does not matter.
        String check = PreferenceUtil.getString("check", "");
        cv_1.setChecked(check.contains("0"));
        cv_2.setChecked(check.contains("1"));
        cv_3.setChecked(check.contains("2"));
        cv_4.setChecked(check.contains("3"));
        cv_5.setChecked(check.contains("4"));
        cv_6.setChecked(check.contains("5"));
        cv_7.setChecked(check.contains("6"));
        cv_8.setChecked(check.contains("7"));
        cv_9.setChecked(check.contains("8"));
    }

    public void updatePercentText() {
        String check = PreferenceUtil.getString("check", "");
        // The percentage uses the string length as the count of checked items. Example: "025" has
        // length 3, and 3 * 100 / 9 = 33 in integer division, which gives "已排查 33%"; all nine
        // items give 100%.
        int size = check.length();
        tv_percent.setText("已排查 " + (size * 100 / 9) + "%");
    }
}
