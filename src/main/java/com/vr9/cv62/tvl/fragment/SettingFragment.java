/*
 * Shows a settings screen whose rows lead to about, feedback, rating, sharing and a remove-ad
 * offer, with a back button and a close control for a more-apps banner. On view creation it
 * compares the stored "HomeFragment_point" with the remote "PrivacyPolicy" as NewFragment does,
 * but reads through PrefsHelper. It also hides the more-apps row and hides the offer row when
 * "isPro" is set, ads are off or the app is in review state. An event-bus listener hides the dot
 * on code 9, and all row taps go to onViewClicked.
 */
package com.vr9.cv62.tvl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.ms.banner.Banner;
import com.vr9.cv62.tvl.AboutActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.rewarddialog.PrefsHelper;
import app.rewarddialog.RewardDialogs;
import app.rewarddialog.ToastHelper;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.rly_moreapp)
    ConstraintLayout rly_moreapp;
    @BindView(R.id.csl_setting_pro)
    ConstraintLayout csl_setting_pro;
    @BindView(R.id.banner_more)
    Banner banner_more;
    @BindView(R.id.iv_point)
    ImageView iv_point;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;

    @Override
    public void finishCreateView(Bundle state) {
        if (isAdded()) {
            // Unlike NewFragment, the dot here does not depend on App.hasUpdate, and it is set
            // GONE explicitly when the two values match; both default to "0".
            if (!PrefsHelper.getString("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
                iv_point.setVisibility(View.VISIBLE);
            } else {
                iv_point.setVisibility(View.GONE);
            }
            // Hidden on every creation, regardless of any flag.
            rly_moreapp.setVisibility(View.GONE);
            if (PrefsHelper.getBoolean("isPro",false) || !BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
                csl_setting_pro.setVisibility(View.GONE);
            }
        }
        createEventBus(event -> {
            switch (event.getCode()) {
                case 9:
                    iv_point.setVisibility(View.GONE);
                    break;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    /**
     * One timestamp covers the about, feedback, more-apps and share rows, so an accepted tap on
     * any of them blocks all four for 1000 ms. Back, close, score and the offer row are not
     * throttled.
     */
    private long lastClickTime = 0;

    @OnClick({R.id.iv_back, R.id.iv_close, R.id.rly_l_about, R.id.rly_feedback, R.id.rly_score, R.id.rly_moreapp, R.id.rly_share, R.id.csl_setting_pro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                requireActivity().finish();
                break;
            case R.id.iv_close:
                // Persists "is_more_app_close" as true, then hides the banner along with its close
                // and ad icons; this fragment only writes the flag.
                PrefsHelper.putBoolean("is_more_app_close", true);
                banner_more.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
                iv_ad.setVisibility(View.GONE);
                break;
            case R.id.rly_l_about:
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                startActivity(new Intent(requireActivity(), AboutActivity.class));
                break;
            case R.id.rly_feedback:
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                BFYMethod.openUrl((BFYBaseActivity) requireActivity(), UrlType.UrlTypeFeedBack);
                break;
            case R.id.rly_score:
                BFYMethod.score(requireActivity());
                break;
            case R.id.rly_moreapp:
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                BFYMethod.openUrl((BFYBaseActivity) requireActivity(), UrlType.UrlTypeMoreApp);
                break;
            case R.id.rly_share:
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                BFYMethod.share(requireActivity());
                break;
            case R.id.csl_setting_pro:
                // The offer row hides itself only after the dialog's callback runs. The callback
                // stores the time in "freeDay" through formatDate, where NewFragment uses
                // formatDay.
                RewardDialogs.showRemoveAdDialogSafely(requireActivity(), () -> {
                    PrefsHelper.putString("freeDay", ToastHelper.formatDate(System.currentTimeMillis()));
                    csl_setting_pro.setVisibility(View.GONE);
                });
                break;
        }
    }

}
