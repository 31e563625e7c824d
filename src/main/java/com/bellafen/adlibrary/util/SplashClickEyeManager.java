package com.bellafen.adlibrary.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 开屏点睛管理
 * <p>
 * Process-wide holder of the splash ad that supports the "click eye": after the splash page
 * closes, its view moves to the next page and shrinks into a small floating window in the
 * bottom-right corner of that page's content.
 */
public class SplashClickEyeManager {
    /**
     * Width of the floating window as a share of the content width.
     */
    private static final float WINDOW_WIDTH_RATIO = 1 / 3F;
    /**
     * Gap in dp between the floating window and the content's right and bottom edges.
     */
    private static final int WINDOW_MARGIN_DP = 16;
    private static final long ANIMATION_TIME = 300;

    private static volatile SplashClickEyeManager sInstance;

    private TTSplashAd mSplashAd;
    private View mSplashView;
    /**
     * Size of the splash page's decor view, used as the starting size when the splash view has
     * not been laid out.
     */
    private int mOriginWidth;
    private int mOriginHeight;
    private boolean mSupportSplashClickEye = false;

    public interface AnimationCallBack {
        /**
         * @param animationHeight height in px of the floating window the view shrinks to
         */
        void animationStart(int animationHeight);

        void animationEnd();
    }

    public static SplashClickEyeManager getInstance() {
        if (sInstance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (sInstance == null) {
                    sInstance = new SplashClickEyeManager();
                }
            }
        }
        return sInstance;
    }

    private SplashClickEyeManager() {
    }

    /**
     * Keeps the splash ad and its view for the next page. decorView is the splash page's.
     */
    public void setSplashInfo(TTSplashAd splashAd, View splashView, View decorView) {
        mSplashAd = splashAd;
        mSplashView = splashView;
        mOriginWidth = decorView == null ? 0 : decorView.getWidth();
        mOriginHeight = decorView == null ? 0 : decorView.getHeight();
    }

    public TTSplashAd getSplashAd() {
        return mSplashAd;
    }

    public void setSupportSplashClickEye(boolean isSupport) {
        mSupportSplashClickEye = isSupport;
    }

    /**
     * False until the splash ad reports its support.
     */
    public boolean isSupportSplashClickEye() {
        return mSupportSplashClickEye;
    }

    /**
     * Forgets the ad and its view once the floating window is gone.
     */
    public void clearSplashStaticData() {
        mSplashAd = null;
        mSplashView = null;
        mOriginWidth = 0;
        mOriginHeight = 0;
        mSupportSplashClickEye = false;
    }

    /**
     * Moves the kept splash view onto decorView at its full size and shrinks it into the floating
     * window at the bottom-right of contentView.
     *
     * @return the moved view, or null when there is no view or no size to start from (the data is
     * then cleared)
     */
    public View startSplashClickEyeAnimationInTwoActivity(final ViewGroup decorView, final ViewGroup contentView, final AnimationCallBack callBack) {
        final View splashView = mSplashView;
        if (decorView == null || contentView == null || splashView == null) {
            clearSplashStaticData();
            return null;
        }
        int fromWidth = splashView.getWidth() > 0 ? splashView.getWidth() : mOriginWidth;
        int fromHeight = splashView.getHeight() > 0 ? splashView.getHeight() : mOriginHeight;
        int areaWidth = contentView.getWidth() > 0 ? contentView.getWidth() : decorView.getWidth();
        int areaHeight = contentView.getHeight() > 0 ? contentView.getHeight() : decorView.getHeight();
        if (fromWidth <= 0 || fromHeight <= 0 || areaWidth <= 0 || areaHeight <= 0) {
            clearSplashStaticData();
            return null;
        }
        ViewParent parent = splashView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(splashView);
        }
        decorView.addView(splashView, new FrameLayout.LayoutParams(fromWidth, fromHeight));

        final int toWidth = Math.round(areaWidth * WINDOW_WIDTH_RATIO);
        final int toHeight = Math.round((float) fromHeight * toWidth / fromWidth);
        int margin = Math.round(WINDOW_MARGIN_DP * decorView.getResources().getDisplayMetrics().density);
        int[] contentPos = new int[2];
        contentView.getLocationInWindow(contentPos);
        float toX = contentPos[0] + areaWidth - margin - toWidth;
        float toY = contentPos[1] + areaHeight - margin - toHeight;
        float scale = (float) toWidth / fromWidth;

        splashView.setPivotX(0);
        splashView.setPivotY(0);
        splashView.animate()
                .scaleX(scale)
                .scaleY(scale)
                .x(toX)
                .y(toY)
                .setDuration(ANIMATION_TIME)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (callBack != null) {
                            callBack.animationStart(toHeight);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (callBack != null) {
                            callBack.animationEnd();
                        }
                    }
                });
        return splashView;
    }
}
