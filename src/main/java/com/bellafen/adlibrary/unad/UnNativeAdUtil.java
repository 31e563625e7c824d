/*
 * Loads one express native ad from the SDK into a container the caller supplies, as one step in
 * the provider chain in adTypes, and tracks it in the static nativeExpressADView. showNativeAd
 * sets video options and requests one ad. onADLoaded swaps in the new view, renders it and
 * replaces the container's children, and onADClosed removes and destroys it. Exposure, click and
 * no-fill are forwarded to NativeAdCallback through runOnUiThread. A no-fill also calls
 * BFYAdMethod.showNativeAdError with index + 1 unless index is the last slot. onDestroy releases
 * whichever view is still held.
 */
package com.bellafen.adlibrary.unad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.NativeAdCallback;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * @Title：UnNativeAdUtil
 * @Description：信息流
 */
public class UnNativeAdUtil {

    public static final String TAG = "NativeAd";
    /**
     * Shared by load, close and onDestroy. It holds the most recently loaded view, or null after
     * that view is closed or destroyed.
     */
    public static NativeExpressADView nativeExpressADView;

    /**
     * Loads one express native ad using "gdt_native_id" from adJson into viewGroup. index indexes
     * adTypes, and width is only passed on to the fallback.
     */
    public static void showNativeAd(@NonNull final Activity activity, @NonNull final String[] adTypes, @NonNull final String adJson,
                                    @NonNull final ViewGroup viewGroup, final int width, final int index, @NonNull final NativeAdCallback nativeAdCallback) {

        // 宽度铺满，高度自适应
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(-1, -2), BFYAdMethod.parseJson("gdt_native_id", adJson), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                Log.i(TAG, "onADLoaded: " + adList.size());
                // A view from an earlier load is destroyed before it is replaced, so it is not
                // kept alive alongside the new one.
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }
                // Only the first entry is used, since loadAD(1) at the end of showNativeAd asks
                // for a single ad.
                nativeExpressADView = adList.get(0);
                nativeExpressADView.getBoundData().getAdPatternType();
                // Rendering starts before the view is added. Its outcome arrives in
                // onRenderSuccess and onRenderFail, which only log.
                nativeExpressADView.render();

                // The container is emptied so that the new ad is its only child, whether it held
                // an older ad or other views.
                if (viewGroup.getChildCount() > 0) {
                    viewGroup.removeAllViews();
                }
                viewGroup.addView(nativeExpressADView);
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                Log.i(TAG, "onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                Log.i(TAG, "onRenderSuccess");
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                Log.i(TAG, "onADExposure");
                // Posted to the UI thread so the caller can work with views inside OnShow and
                // OnClick.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeAdCallback.OnShow();
                    }
                });
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                Log.i(TAG, "onADClicked");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeAdCallback.OnClick();
                    }
                });
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                Log.i(TAG, "onADClosed");
                // The closed ad leaves the container and is released.
                viewGroup.removeView(adView);
                adView.destroy();
                // The static field is cleared only while it still points at the closed view, so a
                // newer ad loaded in the meantime stays tracked.
                if (nativeExpressADView == adView) {
                    nativeExpressADView = null;
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                Log.i(TAG, "onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
                Log.i(TAG, "onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
                Log.i(TAG, "onADCloseOverlay");
            }

            @Override
            public void onNoAD(final AdError adError) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // OnError is sent for every failed provider before the fallback starts, so
                        // one chain may report several errors.
                        nativeAdCallback.OnError(true, "gdt", adError.getErrorCode());
                    }
                });
                Log.i(TAG, "errorCode: " + adError.getErrorCode() + "errorMsg: " + adError.getErrorMsg());
                // After the last provider fails there is no fallback, and the container keeps
                // whatever children it already had.
                if (adTypes.length - 1 != index) {
                    BFYAdMethod.showNativeAdError(activity, adTypes, adJson, viewGroup, width, index + 1, nativeAdCallback);
                }

            }
        });

        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        // The play policy is fixed at 1 here, without the Wi-Fi check that the interstitial code
        // performs.
        nativeExpressAD.setVideoPlayPolicy(1);
        nativeExpressAD.loadAD(1);
    }

    public static void onDestroy() {
        // A no-op when no view is held. Afterwards, the next onADLoaded has no earlier view to
        // destroy.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
            nativeExpressADView = null;
        }
    }
}
