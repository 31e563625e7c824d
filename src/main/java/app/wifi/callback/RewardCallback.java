/*
 * Callback with a single no-argument method, onRewardSuccessShow, for implementers to react to.
 */
package app.wifi.callback;

public interface RewardCallback {
    void onRewardSuccessShow();
}
