/*
 * Loads one banner into a container and falls back through a list of ad slots on failure.
 * showBannerAd builds an AdSlot from the tt_banner_id in adJson and loads either an express or a
 * classic banner. On a load or render error it calls BFYAdMethod.showBannerAdError with index + 1
 * until index is the last position in adType, then empties the container and calls onHide. Express
 * ads get bindAdListener and bindDislike before render. The loaded express ad is kept in the
 * static mTTAd, so a newer load or onDestroy can destroy it, and startTime is shared for render
 * timing logs.
 */
package com.bellafen.adlibrary.ttad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.BannerAdCallback;
import com.bellafen.adlibrary.unad.UnBannerAdUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class TTBannerAdUtil {
    /**
     * Holds only the latest express banner: it is destroyed and replaced on each new express load
     * and cleared by onDestroy. Classic banners are not stored here.
     */
    public static TTNativeExpressAd mTTAd;
    /**
     * Reset just before render(); the render callbacks log elapsed milliseconds against it. Shared
     * by all calls, so overlapping loads overwrite it.
     */
    public static long startTime = 0;

    /**
     * 展示穿山甲广告
     */
    public static void showBannerAd(@NonNull final Activity context,final boolean isExpress, final @NonNull String[] adType, final @NonNull String adJson, final @NonNull ViewGroup flBannerAd,final int index, @Nullable final BannerAdCallback bannerAdCallback) {
        // 创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        // 获取需要的权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        // Clears the previous banner before the request, so an old ad does not stay visible while
        // the new one loads.
        flBannerAd.removeAllViews();
        // 创建广告位置
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(BFYAdMethod.parseJson("tt_banner_id", adJson))//广告位id
                .setSupportDeepLink(true)//是否支持 DeepLink 跳转
                .setDownloadType(BFYAdMethod.download_type_popup)//设置广告下载方式
                .setAdCount(1) // 请求广告数量
                .setImageAcceptedSize(640, 320) // 单位像素
                .setExpressViewAcceptedSize(600F, 0) //期望模板广告view的size,单位dp
                .build();

        // isExpress picks the path: template ads load as TTNativeExpressAd and must be rendered,
        // while classic ads arrive with a ready view.
        if (isExpress) {
            mTTAdNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.i("BannerAd", "onError:    code: " + code + "  message: " + message);
                    flBannerAd.removeAllViews();
                    //还有后备广告位时切换到下一个，否则隐藏广告
                    if ((adType.length - 1) != index) {
                        // With adType of length 3, a failure at index 0 moves on to index 1, a
                        // failure there moves on to 2, and a failure at 2 ends the chain with
                        // onHide.
                        BFYAdMethod.showBannerAdError(context, isExpress, adType, adJson, flBannerAd, index + 1, bannerAdCallback);
                    } else {
                        flBannerAd.removeAllViews();
                        if (bannerAdCallback != null) {
                            bannerAdCallback.onHide();
                        }
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // An empty result returns without fallback or onHide, so the container stays
                    // empty and the callback hears nothing.
                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    // Listeners are bound before render() so the render result reaches the
                    // fallback and onShow logic in bindAdListener. The ad held before is released.
                    if (mTTAd != null) {
                        mTTAd.destroy();
                    }
                    // Only the first ad is used; the slot asks for a single ad.
                    mTTAd = ads.get(0);
                    bindAdListener(context, isExpress, adType, adJson, flBannerAd, index, bannerAdCallback, mTTAd);
                    startTime = System.currentTimeMillis();
                    mTTAd.render();//调用render开始渲染广告
                }
            });
        } else {
            mTTAdNative.loadBannerAd(slot, new TTAdNative.BannerAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.i("BannerAd", "onError:    code: " + code + "  message: " + message);
                    flBannerAd.removeAllViews();
                    // A failure on the last slot tells the caller the banner is hidden.
                    if ((adType.length - 1) != index) {
                        BFYAdMethod.showBannerAdError(context, isExpress, adType, adJson, flBannerAd, index + 1, bannerAdCallback);
                    } else if (bannerAdCallback != null) {
                        bannerAdCallback.onHide();
                    }
                }

                @Override
                public void onBannerAdLoad(TTBannerAd bannerAd) {
                    // A null ad or null view also returns without fallback or onHide.
                    if (bannerAd == null) {
                        return;
                    }
                    //获取广告view
                    View bannerView = bannerAd.getBannerView();
                    if (bannerView == null) {
                        return;
                    }
                    // 30 * 1000 = 30000 ms between carousel slides.
                    bannerAd.setSlideIntervalTime(30 * 1000);//设置轮播间隔 ms
                    // Removing first keeps exactly one banner view in the container.
                    flBannerAd.removeAllViews();
                    flBannerAd.addView(bannerView);
                    //用户选择不喜欢时移除广告
                    bannerAd.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            // Dislike on a classic banner hides it for good; no further slot is
                            // tried.
                            flBannerAd.removeAllViews();
                            if (bannerAdCallback != null) {
                                bannerAdCallback.onHide();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onShow() {

                        }
                    });
                }
            });
        }

    }

    /**
     * 广告绑定事件
     *
     * @param isExpress       是否是模板广告
     * @param adType          穿山甲 广告 广告位列表
     * @param adJson          上述类型对应的广告位id
     * @param index           广告位对应的 广告位列表的 索引值
     * @param bannerAdCallback 当该监听打开时 广告位显示 或者 隐藏时会调用
     */
    public static void bindAdListener(@NonNull final Activity context, final boolean isExpress, final @NonNull String[] adType, final @NonNull String adJson, final @NonNull ViewGroup flBannerAd, final int index, @Nullable BannerAdCallback bannerAdCallback, @NonNull TTNativeExpressAd ad) {
        // The same adType, index and container are captured, so a render failure continues the
        // fallback chain from this slot just as a load error does.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            // A render failure moves on to the next slot. On the last slot the container is emptied
            // and the caller is told the banner is hidden.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Logs milliseconds from the render() call to the failure.
                Log.i("BannerAd", "render fail:" + (System.currentTimeMillis() - startTime));
                if ((adType.length - 1) != index) {
                    BFYAdMethod.showBannerAdError(context, isExpress, adType, adJson, flBannerAd, index + 1, bannerAdCallback);
                } else {
                    flBannerAd.removeAllViews();
                    if (bannerAdCallback != null) {
                        bannerAdCallback.onHide();
                    }
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

                Log.i("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                flBannerAd.removeAllViews();
                // The container stays empty until render succeeds; only then is the rendered view
                // attached and onShow called, after addView.
                flBannerAd.addView(view);
                if (bannerAdCallback != null) {
                    bannerAdCallback.onShow();
                }
                Log.i("ExpressView", "count: " + flBannerAd.getChildCount() + "   width: " + width + "   height: " + height);
            }
        });
        // Choosing a dislike reason empties the container and calls onHide without trying another
        // slot.
        bindDislike(context, ad, flBannerAd, bannerAdCallback);
    }


    /**
     * Registers a dislike handler on the express ad with the given Activity. A selected reason
     * empties flBannerAd and calls onHide when a callback was given, while cancel and show do
     * nothing.
     */
    public static void bindDislike(Activity activity, TTNativeExpressAd ad, final ViewGroup flBannerAd, final BannerAdCallback bannerAdCallback) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                flBannerAd.removeAllViews();
                if (bannerAdCallback != null) {
                    bannerAdCallback.onHide();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * Also tears down the UnBannerAdUtil banner. mTTAd is cleared, so it is destroyed only once.
     */
    public static void onDestroy() {
        // UnBannerAdUtil is torn down first, even when no express banner is held.
        UnBannerAdUtil.onDestroy();
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
    }
}
