package app.lorvizo.core.main.rewarddialog;

import android.app.Activity;
import android.view.ViewGroup;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.SplashAdCallBack;

/**
 * Shows the splash ad in a container with the configuration's values, as the launch does, and
 * tells the callback whenever the ad flow lets the screen go.
 */
public class AdDisplayHelper {

    public static void show(Activity activity, ViewGroup container, boolean isVip, SkipCallback callback) {
        BFYAdMethod.showSplashAd(activity, container, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), isVip, BFYConfig.getOtherParamsForKey("splashAd", ""), new SplashAdCallBack() {
            @Override
            public void OnShow(boolean isTtAd) {
            }

            @Override
            public void OnClick() {
            }

            @Override
            public void OnError(boolean isTtAd, String msg, int code) {
            }

            @Override
            public void skipNextPager() {
                callback.skipNextPager();
            }
        });
    }
}
