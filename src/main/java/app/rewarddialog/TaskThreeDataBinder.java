/*
 * Sets up the task-three dialog when it is bound. If isComplete is false, it clears tv_open's
 * drawable and text and starts a 5000 ms TaskThreeCountDown with a tick every 1000 ms. The timer
 * is stored in RewardDialogs' shared field so the dialog's buttons can cancel it. If isComplete is
 * true, no timer starts.
 */
package app.rewarddialog;

import android.app.Activity;
import android.widget.TextView;

import com.vr9.cv62.tvl.R;

import app.wifi.callback.RewardCallback;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public final class TaskThreeDataBinder implements LayerManager.IDataBinder {


    public final boolean isComplete;
    public final Activity baseActivity;
    public final RewardCallback callback;

    public TaskThreeDataBinder(boolean isComplete, Activity baseActivity, RewardCallback callback) {
        this.isComplete = isComplete;
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void bind(AnyLayer anyLayer) {
        TextView tv_open = anyLayer.getView(R.id.tv_open);
        if (!isComplete) {
            tv_open.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            tv_open.setText("");
            RewardDialogs.setCountDownTimer(new TaskThreeCountDown(this, 5 * 1000, 1000, tv_open, anyLayer));
            RewardDialogs.getCountDownTimer().start();

        }
    }
}
