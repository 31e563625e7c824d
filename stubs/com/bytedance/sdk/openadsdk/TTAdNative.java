// Stand-in for the 穿山甲 (com.bytedance.sdk.openadsdk) ad SDK, which no registry serves: no ad is ever filled.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Ad requests. Every load answers onError with a "no ad" code, posted on the main Looper as a
 * network answer would be, so the caller's fallback runs. No ad object is ever handed out.
 */
public class TTAdNative {
    /**
     * Code given to every listener's onError: the request was answered with no ad.
     */
    public static final int NO_AD_CODE = 204;

    /**
     * Every answer goes through this main-Looper handler, so onError never runs inside the load
     * call itself; it runs on a later turn of the main thread, as the SDK's own answers do.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative() {
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    /**
     * The timeout argument is ignored: neither onTimeout nor onSplashAdLoad is ever called here,
     * whereas the SDK can hand over a filled splash ad or time out.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        final String message = noAdMessage("splash", slot);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, message);
            }
        });
    }

    /**
     * The four express loaders share postNoExpressAd, so onNativeExpressAdLoad is never called and
     * no TTNativeExpressAd list is ever returned.
     */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        postNoExpressAd("banner express", slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        postNoExpressAd("draw feed", slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        postNoExpressAd("interaction express", slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        postNoExpressAd("native express", slot, listener);
    }

    public void loadBannerAd(AdSlot slot, final BannerAdListener listener) {
        final String message = noAdMessage("banner", slot);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, message);
            }
        });
    }

    public void loadInteractionAd(AdSlot slot, final InteractionAdListener listener) {
        final String message = noAdMessage("interaction", slot);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, message);
            }
        });
    }

    /**
     * Neither onRewardVideoAdLoad nor either onRewardVideoCached overload is ever called here; the
     * SDK calls them once an ad is filled and its video cached.
     */
    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        final String message = noAdMessage("reward video", slot);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, message);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        final String message = noAdMessage("full screen video", slot);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, message);
            }
        });
    }

    private void postNoExpressAd(String kind, AdSlot slot, final NativeExpressAdListener listener) {
        final String message = noAdMessage(kind, slot);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, message);
            }
        });
    }

    private static String noAdMessage(String kind, AdSlot slot) {
        return "no ad: " + kind + " code id " + (slot == null ? null : slot.codeId) + " not filled";
    }
}
