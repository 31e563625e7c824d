/*
 * Base class for this program's activities. The BFYBaseActivity hooks getBaseLayout and
 * initBaseView route to the subclass's getLayout and initView, after ButterKnife has bound the
 * views, and then a presenter is created if none was set. It also offers shared helpers: a click
 * debounce, bulk click wiring, keyboard hiding, a press-scale effect, and an EventBus link that
 * forwards each MessageEvent to one listener. It also sets a status-bar height that is measured on
 * the first call with nothing stored and then read back from preferences. onDestroy undoes the
 * setup by detaching the presenter, unbinding the views and leaving the bus.
 */
package com.vr9.cv62.tvl.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import com.blankj.utilcode.util.SizeUtils;
import com.smarx.notchlib.NotchScreenManager;

import app.rewarddialog.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.AnyLayer;

public abstract class BaseActivity<PRESENTER extends BasePresenter> extends BFYBaseActivity {

    public Unbinder bind;
    public PRESENTER mPresenter;
    public Activity activity;
    /**
     * This field is static, so the 500 ms window is shared by every activity of this class, not
     * kept per instance.
     */
    public static long lastClickTime;//防快速点击
    public OnEventBusListener onEventBusListener;
    public AnyLayer mAnyLayer;

    /**
     * 防快速点击
     */
    public static synchronized boolean isFastClick() {
        // Example: calls at 1000, 1300 and 1600 ms return false, true and false. The rejected call
        // at 1300 does not move lastClickTime, so the window counts from the last accepted click.
        // Math.abs also rejects a time up to 500 ms earlier than the last one if the clock steps
        // back.
        long time = System.currentTimeMillis();
        if (Math.abs((time - lastClickTime)) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 公共点击回调
     */
    public interface ClickListener {
        void onClick(View view);
    }

    /**
     * 设置点击事件
     *
     * @param ids      点击view 的Id
     * @param listener 回调
     */
    public void addClick(@IdRes int[] ids, ClickListener listener) {
        // Each id must exist in this activity's current content view, because findViewById returns
        // null otherwise and the setOnClickListener call below needs a view. All ids share one
        // listener, which tells them apart by view.getId().
        for (int id : ids) {
            View viewById = this.findViewById(id);
            viewById.setOnClickListener(listener::onClick);
        }
    }

    public void updatepushInfos(String tag) {
    }

    public void switchAccount(){
    }

    public InputMethodManager imm;

    //隐藏输入法
    public void hideSoftKeyBoard() {
        //获取输入法管理类
        View view = getCurrentFocus();
        // The manager is looked up only when needed and then kept; onDestroy clears it.
        if (imm == null)
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (view != null && imm != null) {
            //如果焦点不为空
            //调用输入法
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /*
     *设置缩放视图点击动画
     * @param view
     */
    public void addScaleTouch(View view){
        // The view shrinks to 80% in 50 ms when pressed and returns to full size on release.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.80f).scaleY(0.80f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click listener
                // still fires.
                return false;
            }
        });
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public int getBaseLayout() {
        return getLayout();
    }

    @Override
    public void onPrepareCreate() {
    }

    /**
     * 获取布局文件
     *
     * @return View ID
     */
    @LayoutRes
    public abstract int getLayout();

    /**
     * 请在此方法内完成你的业务主体流程
     *
     * @param savedInstanceState Bundle
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 常用对象初始化
     */
    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Binding runs first so that @BindView fields are ready inside initView.
        bind = ButterKnife.bind(this);
        initView(savedInstanceState);
        this.activity = this;
        // A presenter that the subclass assigns in initView is kept. Otherwise createPresenter
        // supplies one, which is null unless overridden, so mPresenter is still null while
        // initView runs unless it was set there.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        getSwipeBackLayout();
        setBarForWhite();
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
        // Only the first call registers and stores the listener. Later calls made while registered
        // keep the earlier listener.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            this.onEventBusListener = onEventBusListener;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown mirrors initBaseView and createEventBus. Each step checks its own state, so it
        // runs whether or not a presenter, a binding or a registration exists.
        if (mPresenter != null) mPresenter.detachView();
        if (bind != null) bind.unbind();
        imm = null;
        //注销event bus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        hideSoftKeyBoard();
    }

    /**
     * 公共 EventBus使用方式
     *
     * @param messageEvent MessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Runs on the main thread for every MessageEvent posted on the default bus. The listener
        // is whatever createEventBus received, because registration and assignment happen
        // together.
        onEventBusListener.onMessageEvent(messageEvent);
    }


    /**
     * post
     */
    public void postEventBus(int type) {
        // Posts to the default bus, so every registered subscriber receives the event, this
        // activity included.
        EventBus.getDefault().post(new MessageEvent(type));
    }

    public void postEventBus(int type, Object data) {
        EventBus.getDefault().post(new MessageEvent(type, data));
    }

    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent event);
    }

    /**
     * 设置状态栏的高度
     */
    public void setStatusHeight(View view) {
        // A stored value above 0 means the height was measured before; the default of 0 means it
        // has not been measured yet.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams vl = view.getLayoutParams();
            vl.height = PreferenceUtil.getInt("screenTopH", 0);
            view.setLayoutParams(vl);
        } else {
            // The notch result arrives in a callback, so the view's height changes after this
            // method returns. Fallback example: SizeUtils.dp2px(10) on a screen of density 3 gives
            // 30 px.
            NotchScreenManager.getInstance().setDisplayInNotch(BaseActivity.this);
            NotchScreenManager.getInstance().getNotchInfo(BaseActivity.this, notchScreenInfo -> {
                ViewGroup.LayoutParams vl = view.getLayoutParams();
                // Uses the bottom of the first entry when hasNotch is true and notchRects is
                // non-empty. Otherwise it uses the fallback. Either value is stored under
                // screenTopH, so later calls take the cached branch.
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

    private void initFitsSystemWindows() {
        // Sets fitsSystemWindows on the first child of the content frame, which is the root of the
        // inflated layout. Nothing happens if the frame has no child.
        ViewGroup contentFrameLayout = findViewById(android.R.id.content);
        View parentView = contentFrameLayout.getChildAt(0);
        if (parentView != null) {
            parentView.setFitsSystemWindows(true);
        }
    }
}
