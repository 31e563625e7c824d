/*
 * Counts down task three's dialog, writing the whole seconds left into the given TextView on each
 * tick, with truncation, so 2999 ms shows "2". When the time runs out, it plays the reward ad
 * using the activity and callback held by its TaskThreeDataBinder. After a reward, it dismisses
 * the layer and reports success to the callback.
 */
package app.rewarddialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import app.wifi.callback.RewardCallback;

import per.goweii.anylayer.AnyLayer;

public class TaskThreeCountDown extends CountDownTimer {
    public final TaskThreeDataBinder taskThreeDataBinder;
    public final TextView tv_open;
    public final AnyLayer anyLayer;

    public TaskThreeCountDown(TaskThreeDataBinder taskThreeDataBinder, long millisInFuture, long countDownInterval, TextView tvOpen, AnyLayer anyLayer) {
        super(millisInFuture, countDownInterval);
        this.taskThreeDataBinder = taskThreeDataBinder;
        this.tv_open = tvOpen;
        this.anyLayer = anyLayer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tv_open.setText((millisUntilFinished / 1000) + "");
    }

    @Override
    public void onFinish() {
        Activity baseActivity = taskThreeDataBinder.baseActivity;
        RewardCallback callback = taskThreeDataBinder.callback;

        RewardDialogs.showRewardEntry(baseActivity, () -> {
            anyLayer.dismiss();
            callback.onRewardSuccessShow();
        });

    }
}
