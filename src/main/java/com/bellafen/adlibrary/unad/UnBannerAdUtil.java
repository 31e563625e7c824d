/*
 * Shows a banner from the ad SDK in the com.qq.e packages inside a container the caller supplies,
 * as one step in a chain of providers listed in adType. showBannerAd builds a UnifiedBannerView,
 * adds it to the container at the size from getUnifiedBannerLayoutParams, and starts loading. The
 * listener reports exposure and close through BannerAdCallback. On no fill it hands over to
 * BFYAdMethod.showBannerAdError with the next index, or clears the container when there is no next
 * provider. The view is kept in the static bv so onDestroy can release it, and each call replaces
 * bv.
 */
package com.bellafen.adlibrary.unad;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.BannerAdCallback;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * @Title: UnBannerAdUtil
 * @Description： 广点通Banner广告
 */
public class UnBannerAdUtil {

    /**
     * Holds the last banner created by showBannerAd and is shared with onDestroy, which destroys
     * it and sets it back to null.
     */
    public static UnifiedBannerView bv;

    public static void showBannerAd(@NonNull final Activity context, final boolean isExpress, @NonNull final String[] adType, @NonNull final String adJson,
                                    @NonNull final ViewGroup flBannerAd, final int index, @Nullable final BannerAdCallback bannerAdCallback) {

        // The slot id is read from adJson under "gdt_banner_id". index is the position in adType of
        // the provider being tried now.
        bv = new UnifiedBannerView(context, BFYAdMethod.parseJson("gdt_banner_id", adJson), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.i("ad_show", "onNoAD: ");
                // If this is not the last provider, fall back to the next index. With 3 providers,
                // index 2 is the last.
                if (adType.length - 1 != index) {
                    BFYAdMethod.showBannerAdError(context, isExpress, adType, adJson, flBannerAd, index + 1, bannerAdCallback);
                } else {
                    // The last provider has failed, so the container is emptied to leave no blank
                    // slot, and the caller is told the banner is hidden.
                    flBannerAd.removeAllViews();
                    if (bannerAdCallback != null) {
                        bannerAdCallback.onHide();
                    }
                }
            }

            @Override
            public void onADReceive() {
                Log.i("ad_show", "onADReceive: ");
            }

            @Override
            public void onADExposure() {
                Log.i("ad_show", "onADExposure: ");
                // onShow fires on exposure, not on receipt, so the caller hears of the banner only
                // once it has been displayed.
                if (bannerAdCallback != null) {
                    bannerAdCallback.onShow();
                }
            }

            @Override
            public void onADClosed() {
                Log.i("ad_show", "onADClosed: ");
                if (bannerAdCallback != null) {
                    bannerAdCallback.onHide();
                }
            }

            @Override
            public void onADClicked() {
                Log.i("ad_show", "onADClicked: ");
            }

            @Override
            public void onADLeftApplication() {
                Log.i("ad_show", "onADLeftApplication: ");
            }

            @Override
            public void onADOpenOverlay() {
                Log.i("ad_show", "onADOpenOverlay: ");
            }

            @Override
            public void onADCloseOverlay() {
                Log.i("ad_show", "onADCloseOverlay: ");
            }
        });
        // The view joins the container before loadAD starts, which is why the no-fill branch above
        // has a view to clear with removeAllViews.
        flBannerAd.addView(bv, getUnifiedBannerLayoutParams(context));
        bv.loadAD();
    }

    /**
     * 获取 bannerAd 宽高
     */
    public static FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The banner is full screen width, and its height is that width divided by 6.4 and
        // rounded. A 1080-pixel-wide screen gives 1080 / 6.4 = 168.75, so the height is 169
        // pixels.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4F));
    }

    /**
     * 销毁banner
     **/
    public static void onDestroy() {
        // The null check turns repeated calls, or a call before any banner exists, into a no-op.
        if (bv != null) {
            bv.destroy();
            bv = null;
        }
    }
}
