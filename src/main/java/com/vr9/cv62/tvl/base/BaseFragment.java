/*
 * Base class for this program's fragments. onCreateView inflates getLayoutId and binds the
 * ButterKnife fields to that view; then the initBaseView hook calls the subclass's
 * finishCreateView and creates a presenter if none was set. The helpers match those of the
 * activity base: a click debounce, bulk click wiring, an EventBus link that forwards each
 * MessageEvent to one listener, and a cached status-bar height. It adds a blocking loading layer
 * with a spinning icon and a message, which is shown and hidden through the single loadingAnyLayer
 * field. Teardown is split: views are unbound and the presenter detached in onDestroyView, while
 * the bus registration lasts until onDestroy.
 */
package com.vr9.cv62.tvl.base;

import android.animation.Animator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseFragment;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;

import com.blankj.utilcode.util.SizeUtils;
import com.smarx.notchlib.NotchScreenManager;

import app.rewarddialog.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public abstract class BaseFragment<PRESENTER extends BasePresenter> extends BFYBaseFragment {

    public Unbinder bind;
    public PRESENTER mPresenter;
    public OnEventBusListener onEventBusListener;
    /**
     * This is separate from BaseActivity.lastClickTime, so fragments and activities each debounce
     * on their own 500 ms window, shared by all instances of each class.
     */
    public static long lastClickTime;
    public AnyLayer loadingAnyLayer;

    /**
     * 防快速点击
     */
    public static synchronized boolean isFastClick() {
        // Same rule as the activity version: a click within 500 ms of the last accepted one
        // returns true and does not reset the window.
        long time = System.currentTimeMillis();
        if (Math.abs((time - lastClickTime)) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public int getBaseLayoutId() {
        return getLayoutId();
    }

    /**
     * 公共点击回调
     */
    public interface ClickListener {
        void onClick(View view);
    }

    /**
     * 显示productionDialog
     * @param content
     */
    public void showIDProductionDialog(String content) {
        // A layer still showing is dismissed first, so loadingAnyLayer holds the only one. It
        // cannot be closed by touching outside or by back, so hideLoadingAnylayer must dismiss it.
        hideLoadingAnylayer();
        loadingAnyLayer = AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(getResources().getColor(R.color.black))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    // The content fades in and out through alpha animations.
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    // Runs when the layer's view is created. The rotate_loading animation on
                    // ll_dialog_production uses a linear interpolator so the spin speed stays
                    // constant, and tv_id_content shows the caller's text.
                    LinearLayout ll = layer.getView(R.id.ll_dialog_production);
                    Animation mRotateAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.rotate_loading);
                    mRotateAnimation.setInterpolator(new LinearInterpolator());
                    ll.startAnimation(mRotateAnimation);

                    TextView tv = layer.getView(R.id.tv_id_content);
                    tv.setText(content);
                }).show();
    }

    public void hideLoadingAnylayer(){
        // Does nothing when no layer was created or the layer is already hidden. The field keeps
        // the dismissed layer until the next show replaces it.
        if (null != loadingAnyLayer) {
            if (loadingAnyLayer.isShow())
                loadingAnyLayer.dismiss();
        }
    }


    /**
     * 设置点击事件
     *
     * @param ids      点击view 的Id
     * @param listener 回调
     */
    public void addClick(@IdRes int[] ids, BaseActivity.ClickListener listener) {
        // Ids are looked up in the host activity's whole view hierarchy, so this fragment's view
        // must already be attached there for its ids to be found. The listener type is
        // BaseActivity.ClickListener, so the same lambda shape serves both base classes.
        for (int id : ids) {
            View viewById = requireActivity().findViewById(id);
            viewById.setOnClickListener(listener::onClick);
        }
    }

    /**
     * 获取布局文件
     *
     * @return View ID
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 请在此方法内完成你的业务主体流程
     *
     * @param savedInstanceState Bundle
     */
    public abstract void finishCreateView(Bundle savedInstanceState);

    /**
     * 常用对象初始化
     */
    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // There is no ButterKnife call here, because onCreateView already bound the fields and
        // they are ready inside finishCreateView. A presenter set there is kept; otherwise
        // createPresenter, which returns null by default, fills mPresenter.
        finishCreateView(savedInstanceState);
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
    }

    /**
     * 创建presenter
     *
     * @return PRESENTER
     */
    public PRESENTER createPresenter() {
        return null;
    }

    /**
     * 创建 EventBus
     */
    public void createEventBus(OnEventBusListener onEventBusListener) {
        // Only the first call registers and stores the listener. The registration outlives the
        // fragment's view and ends in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            this.onEventBusListener = onEventBusListener;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so that onDestroyView can clear the bindings made for this view.
        bind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are cleared together with the view. Event listeners that run between
        // onDestroyView and onDestroy, while the bus registration is still active, cannot rely on
        // the bound fields.
        if (bind != null) bind.unbind();
        if (mPresenter != null) mPresenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销event bus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 公共 EventBus使用方式
     *
     * @param messageEvent MessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Delivers each posted MessageEvent on the main thread to the listener given to
        // createEventBus.
        onEventBusListener.onMessageEvent(messageEvent);
    }


    /**
     * post
     */
    public static void postEventBus(int type) {
        // This method is static, so code without a fragment instance can post. Every registered
        // subscriber receives the event.
        EventBus.getDefault().post(new MessageEvent(type));
    }

    public static void postEventBus(int type, Object data) {
        EventBus.getDefault().post(new MessageEvent(type, data));
    }

    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent event);
    }


    /**
     * 设置状态栏的高度
     */
    public void setStatusHeight(View view) {
        // Shares the screenTopH preference with BaseActivity.setStatusHeight, so a height measured
        // by either one is reused by both.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams vl = view.getLayoutParams();
            vl.height = PreferenceUtil.getInt("screenTopH", 0);
            view.setLayoutParams(vl);
        } else {
            // The notch is queried through the host activity, and the view's height is set later
            // in the callback.
            NotchScreenManager.getInstance().setDisplayInNotch(requireActivity());
            NotchScreenManager.getInstance().getNotchInfo(requireActivity(), notchScreenInfo -> {
                ViewGroup.LayoutParams vl = view.getLayoutParams();
                // Takes the bottom of the first entry when hasNotch is true and notchRects is
                // non-empty. Otherwise it uses the fallback. Both paths store the height so later
                // calls reuse it.
                if (notchScreenInfo.hasNotch && notchScreenInfo.notchRects.size() > 0) {
                    vl.height = notchScreenInfo.notchRects.get(0).bottom;
                    PreferenceUtil.put("screenTopH", vl.height);
                } else {
                    PreferenceUtil.put("screenTopH", SizeUtils.dp2px(10.0F));
                    vl.height = SizeUtils.dp2px(10.0F);
                }
                view.setLayoutParams(vl);
            });
        }
    }
}
