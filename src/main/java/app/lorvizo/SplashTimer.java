/*
 * Countdown for the splash screen that shows an ad once the ad SDK reports it is ready. If the SDK
 * never becomes ready before time runs out, onFinish moves straight on. Once the ad is shown, the
 * activity's stored timer is cancelled and cleared, so moving on depends on the ad's skip
 * callback.
 */
package app.lorvizo;

import android.os.CountDownTimer;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.SplashAdCallBack;
import com.vr9.cv62.tvl.SplashActivity;

public class SplashTimer extends CountDownTimer {

    public final SplashActivity activity;
    public final String adServer;
    public final String adCodeJson;

    public SplashTimer(SplashActivity activity, long millisInFuture, long countDownInterval, String adServer, String adCodeJson) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.adServer = adServer;
        this.adCodeJson = adCodeJson;
    }

    @Override
    public void onFinish() {
        // This is reached only if the timer was not cancelled, which means no tick ever found the
        // SDK ready.
        SplashActivity.navigateNext(activity);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // wait until the ad SDK is ready, then show the splash ad once
        if (BFYAdMethod.isNotInitAd() || !BFYAdMethod.isTTInit()) return;
        BFYAdMethod.showSplashAd(activity, activity.container, adServer, adCodeJson, BFYConfig.getTenseCity(), BFYConfig.getOtherParamsForKey("splashAd", ""), new SplashAdCallBack() {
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
                // This is the only callback that advances. Show, click and error do nothing.
                SplashActivity.navigateNext(activity);
            }
        });
        // CountDownTimer.cancel stops further ticks and the onFinish call, and clearing the field
        // keeps the activity from using the old timer.
        SplashActivity.getCountDownTimer(activity).cancel();
        SplashActivity.setCountDownTimer(activity, null);
    }
}
