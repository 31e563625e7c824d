/*
 * Counts down task two's dialog, showing whole seconds left in tv_open, so that 3500 ms displays
 * "3". When time runs out, it plays the reward ad with the activity and callback from its
 * TaskTwoDataBinder. After a reward it dismisses this layer and opens task three, passing the same
 * isComplete flag and callback, so the chain continues.
 */
package app.rewarddialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import app.wifi.callback.RewardCallback;

import per.goweii.anylayer.AnyLayer;

public class TaskTwoCountDown extends CountDownTimer {
    public final TaskTwoDataBinder taskTwoDataBinder;
    public final TextView tv_open;
    public final AnyLayer anyLayer;

    public TaskTwoCountDown(TaskTwoDataBinder taskTwoDataBinder, long millisInFuture, long countDownInterval, TextView tvOpen, AnyLayer anyLayer) {
        super(millisInFuture, countDownInterval);
        this.taskTwoDataBinder = taskTwoDataBinder;
        this.tv_open = tvOpen;
        this.anyLayer = anyLayer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tv_open.setText((millisUntilFinished / 1000) + "");
    }

    @Override
    public void onFinish() {
        Activity baseActivity = taskTwoDataBinder.baseActivity;
        boolean complete = taskTwoDataBinder.isComplete;
        RewardCallback callback = taskTwoDataBinder.callback;

        RewardDialogs.showRewardEntry(baseActivity, () -> {
            anyLayer.dismiss();
            RewardDialogs.showTaskThreeDialog(baseActivity, complete, callback);
        });

    }
}
