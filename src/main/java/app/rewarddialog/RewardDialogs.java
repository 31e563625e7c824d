/*
 * Runs a chain of reward-ad dialogs and a permission rationale dialog, all built as centred,
 * fade-animated layers that neither outside touches nor the back key can close. showRemoveAdDialog
 * starts the chain: each task dialog's button plays a reward video through showRewardVideo and, on
 * success, opens the next dialog. Task two leads to task three, which reports success to the
 * caller's RewardCallback; closing task two opens showFirstLastTaskDialog instead, and closing
 * task three opens showLastTaskDialog. Every dialog countdown and the ad fallback timer share the
 * static countDownTimer field, so each handler cancels it before starting an ad. The permission
 * dialog keeps one boolean preference per tag, so each tag's dialog appears at most once.
 */
package app.rewarddialog;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.wifi.share.core.dialog.DialogFactory;
import app.wifi.share.core.dialog.LoadingDialog;
import app.wifi.callback.RewardCallback;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class RewardDialogs {
    /**
     * Holds whichever timer was started last: a task dialog's 5-second countdown or the 4-second
     * ad fallback from showRewardVideo, which overwrites it. Cancelling it before an ad starts
     * stops the dialog's onFinish from launching a second ad.
     */
    public static CountDownTimer countDownTimer;

    /**
     * 激励视频状态，倒计时结束时为 1 视为已获得奖励
     */
    public static int rewardState;

    /**
     * Returns the value it stores so that a caller can use it inline.
     */
    public static int setRewardState(int newState) {
        rewardState = newState;
        return newState;
    }

    public static CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    /**
     * The task binders store their countdown here so that RewardDialogs' click handlers can cancel
     * it. The argument is returned unchanged.
     */
    public static CountDownTimer setCountDownTimer(CountDownTimer countDownTimer) {
        RewardDialogs.countDownTimer = countDownTimer;
        return countDownTimer;
    }

    /**
     * 播放激励视频广告
     */
    public static void showRewardEntry(Activity baseActivity, RewardCallback callback) {
        // Every dialog and both countdown classes play the ad through this one method. The next
        // step goes in the callback's onRewardSuccessShow, which runs only when the video reports
        // a reward.
        showRewardVideo(baseActivity, callback);
    }

    /**
     * 第一个任务弹窗
     */
    public static void showFirstLastTaskDialog(Activity baseActivity, boolean isComplete, RewardCallback callback) {
        // Reached when task two's close button is pressed. On success it leads on to task three
        // with the same isComplete flag and callback.
        AnyLayer.with(baseActivity).contentView(R.layout.dialog_task_first_last)
                .backgroundBlurPercent(0.05f)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(baseActivity.getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                })
                .bindData(anyLayer -> {
                    TextView tv_sure_title = anyLayer.getView(R.id.tv_sure_title);
                    ImageView iv_data_error_close = anyLayer.getView(R.id.iv_data_error_close);
                    // When isComplete is false the close button is hidden, so the dialog can only
                    // end through the ad, either by a button press or when the 5-second countdown
                    // expires. When it is true, no timer starts and the close button works.
                    if (!isComplete) {
                        iv_data_error_close.setVisibility(View.GONE);
                        tv_sure_title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        tv_sure_title.setText("");
                        // Stored in the shared field so that btn_get_pro can cancel it: 5000 ms in
                        // total, with a tick every 1000 ms.
                        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Integer division truncates, so 3999 ms remaining displays "3".
                                tv_sure_title.setText((millisUntilFinished / 1000) + "");
                            }

                            @Override
                            public void onFinish() {
                                // When the countdown ends the ad starts on its own. After a
                                // reward, the layer is dismissed first and task three opens next.
                                showRewardEntry(baseActivity, () -> {
                                    anyLayer.dismiss();
                                    showTaskThreeDialog(baseActivity, isComplete, callback);
                                });
                            }
                        }.start();

                    } else {
                        tv_sure_title.setText("完成第二个任务");
                    }
                })
                .onClick(R.id.btn_get_pro, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {

                        // Without this cancel, the countdown could still finish during the ad and
                        // start a second video. showRewardVideo then puts its own fallback timer
                        // in the field.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        showRewardEntry(baseActivity, () -> {
                            showTaskThreeDialog(baseActivity, isComplete, callback);
                            anyLayer.dismiss();
                        });

                    }
                }).onClickToDismiss(R.id.iv_data_error_close).show();

    }

    /**
     * Stops a second permission dialog from stacking on an open one. It is set just before the
     * layer is shown and cleared by the dismiss listener.
     */
    public static boolean isPermissionShowing = false;

    /**
     * Shows a rationale for the permission group selected by tag and reports the user's choice
     * through the callback. Both buttons persist a per-tag preference, so later calls with that
     * tag only show a toast and return without calling the callback at all.
     */
    @SuppressLint("")
    public static void showPermissionDialog(BaseActivity baseActivity, int tag, PermissionCallback callback) {

        // Maps each tag to its preference key. The keys must match the ones written by both button
        // handlers below; tag 3, for example, reads and writes "is_Shard_Activity1". Tag 0 and any
        // tag without a case skip this check entirely.
        switch (tag) {
            case 1:
                if (PrefsHelper.getBoolean("is_home_location", false)) {
                    ToastUtils.showShort("请到系统设置中开启位置权限！");
                    return;
                }
                break;
            case 3:
                if (PrefsHelper.getBoolean("is_Shard_Activity1", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 2:
                if (PrefsHelper.getBoolean("is_Shard_Activity", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 4:
                if (PrefsHelper.getBoolean("apk_permission", false)) {
                    ToastUtils.showShort("请到系统设置中开启WIFI！");
                    return;
                }
                break;
            case 5:
                if (PrefsHelper.getBoolean("is_SettingFragment", false)) {
                    ToastUtils.showShort("请到系统设置中开启定位服务！");
                    return;
                }
                break;
            case 6:
                if (PrefsHelper.getBoolean("is_WallPaperActivity", false)) {
                    ToastUtils.showShort("请到系统设置断开网络！");
                    return;
                }
                break;
            case 7:
                if (PrefsHelper.getBoolean("CutDiagramFragment", false)) {
                    ToastUtils.showShort("请到系统设置中开启WIFI！");
                    return;
                }
                break;

            case 8:
                if (PrefsHelper.getBoolean("CropActivity", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;

            case 9:
                if (PrefsHelper.getBoolean("CutDiagramFragment1", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;

            case 10:
                if (PrefsHelper.getBoolean("CropActivity1", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;

            case 11:
                if (PrefsHelper.getBoolean("CropActivity2", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;

            case 12:
                if (PrefsHelper.getBoolean("CropActivity3", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;

            case 13:
                if (PrefsHelper.getBoolean("CropActivity4", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;

            case 14:
                if (PrefsHelper.getBoolean("CropActivity5", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;

            case 15:
                if (PrefsHelper.getBoolean("CropActivity6", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;

            case 33:
                if (PrefsHelper.getBoolean("myNewLocation", false)) {
                    ToastUtils.showShort("请到系统设置中开启位置权限！");
                    return;
                }
                break;
            case 34:
                if (PrefsHelper.getBoolean("myNewLocation2", false)) {
                    ToastUtils.showShort("请到系统设置中开启位置权限！");
                    return;
                }
                break;
        }

        // Checked after the preference switch, so a tag that was already answered still gets its
        // toast while another dialog is open. An unanswered tag is dropped silently here, with no
        // callback.
        if (isPermissionShowing) return;

        isPermissionShowing = true;
        AnyLayer.with(baseActivity).contentView(R.layout.dialog_permission)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(baseActivity.getResources().getColor(R.color.color_000000_60))
                .gravity(Gravity.CENTER)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer layer) {
                        // Clearing the flag as soon as dismissal begins lets a new dialog be
                        // requested during the fade-out. onDismissed clears it again as a
                        // fallback.
                        isPermissionShowing = false;
                    }

                    @Override
                    public void onDismissed(AnyLayer layer) {
                        isPermissionShowing = false;
                    }
                })
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                })
                .bindData(anyLayer -> {
                    TextView tvMsg = anyLayer.getView(R.id.tvContent);
                    String message;
                    // Several tags share the same text, such as 1, 33 and 34, or 8, 9 and 10. Tags
                    // with no case, such as 15, get the default storage message.
                    switch (tag) {

                        case 1:
                            message = "位置权限：用于获取WIFI信息！";
                            break;
                        case 2:
                            message = "悬浮窗权限：用于在手机上显示彩框！";
                            break;
                        case 3:
                            message = "相机权限、储存权限：用于使用手机摄像头功能扫描二维码！";
                            break;
                        case 4:
                            message = "允许改变WIFI状态权限：用于打开WIFI！";
                            break;
                        case 5:
                            message = "定位服务：用于获取附近的WIFI信息！";
                            break;
                        case 6:
                            message = "";
                            break;
                        case 0:
                            message = "存储权限：用于图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。如您拒绝授权，一些必要的信息与文件将无法在设备上保存，您的使用体验将显著降低，但这不影响您继续使用。\n\n"
                                    + "读取电话状态权限：用于综合判断检测及防范安全事件、诈骗检测、存档和备份。将会读取您的个人常用设备信息（IMEI/Mac/android ID/IDFA/OPENUDID/GUID/SIM 卡 IMSI 信息/设备硬件序列号/已安装应用列表）；如您拒绝授权，检测出存在或疑似存在安全风险时，我们无法使用相关信息进行安全验证与风险排除，但这不影响您的继续使用；\n";
                            break;
                        case 7:
                            message = "允许改变WIFI状态权限：用于打开WIFI！";
                            break;
                        case 9:
                        case 8:
                        case 10:
                            message = "相机权限：用于获取实景！";
                            break;
                        case 33:
                            message = "位置权限：用于获取WIFI信息！";
                            break;
                        case 34:
                            message = "位置权限：用于获取WIFI信息！";
                            break;
                        case 11:
                        case 12:
                        case 14:
                            message = "修改系统设置权限：用于修改设置来电铃声,设置震动状态！";
                            break;
                        case 13:
                            message = "录音权限：用于拍摄视频！\n"
                                    + "存储权限：用于存储拍摄的视频！\n"
                                    + "相机权限：用于拍摄视频！";
                            break;

                        default:

                            message = "存储权限：用于保存下载的MP3文件！";
                            break;
                    }
                    tvMsg.setText(message);

                })
                .onClick(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // The caller hears the answer before the dialog closes. The flag written
                        // next makes any later call with this tag toast instead of asking again.
                        // Tag 0 writes two other keys, and tags with no case persist nothing.
                        callback.onGranted();
                        anyLayer.dismiss();
                        switch (tag) {
                            case 0:
                                PrefsHelper.putBoolean("isFirst_show", false);
                                PrefsHelper.putBoolean("is_splash_phone", true);
                                break;
                            case 1:
                                PrefsHelper.putBoolean("is_home_location", true);
                                break;
                            case 2:
                                PrefsHelper.putBoolean("is_Shard_Activity", true);
                                break;
                            case 3:
                                PrefsHelper.putBoolean("is_Shard_Activity1", true);
                                break;
                            case 4:
                                PrefsHelper.putBoolean("apk_permission", true);
                                break;
                            case 5:
                                PrefsHelper.putBoolean("is_SettingFragment", true);
                                break;
                            case 6:
                                PrefsHelper.putBoolean("is_WallPaperActivity", true);
                                break;
                            case 7:
                                PrefsHelper.putBoolean("CutDiagramFragment", true);
                                break;
                            case 8:
                                PrefsHelper.putBoolean("CropActivity", true);
                                break;
                            case 9:
                                PrefsHelper.putBoolean("CutDiagramFragment1", true);
                                break;
                            case 10:
                                PrefsHelper.putBoolean("CropActivity1", true);
                                break;
                            case 11:
                                PrefsHelper.putBoolean("CropActivity2", true);
                                break;
                            case 12:
                                PrefsHelper.putBoolean("CropActivity3", true);
                                break;
                            case 13:
                                PrefsHelper.putBoolean("CropActivity4", true);
                                break;
                            case 14:
                                PrefsHelper.putBoolean("CropActivity5", true);
                                break;
                            case 15:
                                PrefsHelper.putBoolean("CropActivity6", true);
                                break;
                            case 33:
                                PrefsHelper.putBoolean("myNewLocation", true);
                                break;
                            case 34:
                                PrefsHelper.putBoolean("myNewLocation2", true);
                                break;
                        }

                    }
                }, R.id.tvKnow)
                .onClick(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Denial writes exactly the same keys as the grant path, so either answer
                        // suppresses the dialog for that tag from then on.
                        callback.onDenied();
                        anyLayer.dismiss();
                        switch (tag) {
                            case 0:
                                PrefsHelper.putBoolean("isFirst_show", false);
                                PrefsHelper.putBoolean("is_splash_phone", true);
                                break;
                            case 1:
                                PrefsHelper.putBoolean("is_home_location", true);
                                break;
                            case 2:
                                PrefsHelper.putBoolean("is_Shard_Activity", true);
                                break;
                            case 12:
                                PrefsHelper.putBoolean("CropActivity3", true);
                                break;
                            case 13:
                                PrefsHelper.putBoolean("CropActivity4", true);
                                break;
                            case 11:
                                PrefsHelper.putBoolean("CropActivity2", true);
                                break;
                            case 10:
                                PrefsHelper.putBoolean("CropActivity1", true);
                                break;
                            case 3:
                                PrefsHelper.putBoolean("is_Shard_Activity1", true);
                                break;
                            case 4:
                                PrefsHelper.putBoolean("apk_permission", true);
                                break;
                            case 5:
                                PrefsHelper.putBoolean("is_SettingFragment", true);
                                break;
                            case 6:
                                PrefsHelper.putBoolean("is_WallPaperActivity", true);
                                break;
                            case 7:
                                PrefsHelper.putBoolean("CutDiagramFragment", true);
                                break;
                            case 8:
                                PrefsHelper.putBoolean("CropActivity", true);
                                break;
                            case 9:
                                PrefsHelper.putBoolean("CutDiagramFragment1", true);
                                break;
                            case 14:
                                PrefsHelper.putBoolean("CropActivity5", true);
                                break;
                            case 15:
                                PrefsHelper.putBoolean("CropActivity6", true);
                                break;
                            case 33:
                                PrefsHelper.putBoolean("myNewLocation", true);
                                break;
                            case 34:
                                PrefsHelper.putBoolean("myNewLocation2", true);
                                break;
                        }

                    }
                }, R.id.tvNotKnow)
                .show();

    }


    /**
     * Returns its argument unchanged.
     */
    public static boolean returnFlag(boolean isShow) {
        return isShow;
    }

    /**
     * Read by the fallback timer in showRewardVideo to decide between success and retry.
     */
    public static int getRewardState() {
        return rewardState;
    }

    /**
     * Returns without showing anything unless the ad library reports that ads are enabled and the
     * app is not in review state. The remove-ad button opens task two with isComplete set to true,
     * so no countdown runs in that path.
     */
    public static void showRemoveAdDialog(Activity baseActivity, RewardCallback callback) {
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
            return;
        }
        AnyLayer.with(baseActivity).contentView(R.layout.dialog_remove_ad)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(baseActivity.getResources().getColor(R.color.color_000000_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                }).bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        ImageView iv_close = anyLayer.getView(R.id.iv_close);
                        TextView tv_button = anyLayer.getView(R.id.tv_button);
                        boolean isCompleted = true;
                        if (!isCompleted) {
                            iv_close.setVisibility(View.GONE);
                            tv_button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        }
                    }
                })
                .onClick(R.id.rtl_remove_ad, (layer, view) -> {
                    // The dialog stays up while the ad plays and closes only after a reward. If
                    // the reward is not granted, the user can press the button again or close the
                    // dialog.
                    showRewardVideo(baseActivity, () -> {
                        showTaskTwoDialog(baseActivity, true, callback);
                        layer.dismiss();
                    });
                })
                .onClick(R.id.tv_no_use, (layer, view) -> {
                    layer.dismiss();
                })
                .onClick(R.id.iv_close, (layer, view) -> {
                    layer.dismiss();
                }).show();

    }

    /**
     * 最后一个任务弹窗
     */
    public static void showLastTaskDialog(Activity baseActivity, boolean isComplete, RewardCallback callback) {
        // Ends the chain reached by closing task three. Success goes straight to the caller's
        // callback instead of opening another dialog.
        AnyLayer.with(baseActivity).contentView(R.layout.dialog_task_last)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(baseActivity.getResources().getColor(R.color.color_000000_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                })
                .bindData(anyLayer -> {
                    TextView tv_sure_title = anyLayer.getView(R.id.tv_sure_title);
                    ImageView iv_data_error_close = anyLayer.getView(R.id.iv_data_error_close);
                    if (!isComplete) {
                        iv_data_error_close.setVisibility(View.GONE);
                        tv_sure_title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        tv_sure_title.setText("");
                        // Same 5000/1000 ms countdown as the first dialog, kept in the shared
                        // field so that btn_get_pro can cancel it.
                        countDownTimer =
                                new CountDownTimer(5 * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        tv_sure_title.setText((millisUntilFinished / 1000) + "");
                                    }

                                    @Override
                                    public void onFinish() {
                                        showRewardEntry(baseActivity, () -> {
                                            anyLayer.dismiss();
                                            callback.onRewardSuccessShow();
                                        });
                                    }
                                }.start();

                    } else {
                        tv_sure_title.setText("完成最后一个任务");
                    }
                })
                .onClick(R.id.btn_get_pro, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Stops the countdown's automatic ad so the button's ad is the only one
                        // that runs.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        showRewardEntry(baseActivity, () -> {
                            callback.onRewardSuccessShow();
                            anyLayer.dismiss();
                        });

                    }
                }).onClickToDismiss(R.id.iv_data_error_close).show();

    }


    /**
     * Does nothing when the activity is finishing; otherwise it behaves like showRemoveAdDialog.
     */
    public static void showRemoveAdDialogSafely(Activity activity, RewardCallback callback) {
        if (activity.isFinishing()) {
            return;
        }

        showRemoveAdDialog(activity, callback);
    }

    /**
     * 第二个任务开始
     */
    public static void showTaskTwoDialog(Activity baseActivity, boolean isComplete, RewardCallback callback) {
        // TaskTwoDataBinder starts this dialog's countdown when isComplete is false. Closing the
        // dialog opens showFirstLastTaskDialog, and the button plays an ad and then opens task
        // three.
        AnyLayer.with(baseActivity).contentView(R.layout.dialog_task_two)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(baseActivity.getResources().getColor(R.color.color_000000_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                })
                .bindData(new TaskTwoDataBinder(isComplete, baseActivity, callback))
                .onClickToDismiss(R.id.iv_data_error_close, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // The layer closes anyway, but an uncancelled countdown would still fire
                        // its ad once the dialog is gone. The handler then opens
                        // showFirstLastTaskDialog with the same arguments.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        showFirstLastTaskDialog(baseActivity, isComplete, callback);
                    }
                })
                .onClick(R.id.btn_get_pro, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Cancelled before the ad so the TaskTwoCountDown cannot also call
                        // showRewardEntry.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                        showRewardEntry(baseActivity, () -> {
                            showTaskThreeDialog(baseActivity, isComplete, callback);
                            anyLayer.dismiss();
                        });

                    }
                }).show();

    }


    /**
     * 广告视频
     */
    public static void showRewardVideo(Activity baseActivity, RewardCallback callback) {
        // A loading indicator covers the wait for the ad. Every use of it is guarded against null
        // and checks whether it is already showing.
        LoadingDialog loading = DialogFactory.create(baseActivity, "");
        if (loading != null&&!loading.isShowing()) {
            loading.show();
        }
        // A fallback timer that replaces the shared field. If the ad has not appeared within 4000
        // ms, onFinish dismisses the loading indicator and lets rewardState decide the outcome.
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onFinish() {
                if (loading != null&&loading.isShowing()) {
                    loading.dismiss();
                }
                // With rewardState equal to 1, the state is reset to 0 and the caller is told of
                // success. With any other value, such as 0, a retry toast appears and the state
                // becomes 2.
                if (getRewardState() == 1) {
                    setRewardState(0);
                    callback.onRewardSuccessShow();

                } else {
                    Toast.makeText(baseActivity, baseActivity.getString(R.string.try_again), Toast.LENGTH_SHORT).show();
                    setRewardState(2);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Logs the whole seconds remaining on each 1000 ms tick.
                Log.e("1910", millisUntilFinished / 1000 + "");
            }
        };
        countDownTimer.start();

        // Requests the reward video with the configured ad server and the config's "adJson" value.
        // The callbacks below decide whether the caller's callback runs.
        BFYAdMethod.showRewardVideoAd(baseActivity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            // Nothing happens on an error here, so the 4000 ms fallback timer still runs and
            // settles the outcome.
            @Override
            public void onErrorRewardVideo(boolean isTT, String info, int code, boolean isExpress) {

            }

            @Override
            public void onShowRewardVideo(boolean isTT) {
                returnFlag(true);
                // Once the ad is on screen, the fallback must not finish and toast. The cancel and
                // the dismissal are posted to the UI thread, where the timer and the loading
                // indicator were created.
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the shared field, which holds the fallback timer set above unless
                        // another call has replaced it in the meantime.
                        getCountDownTimer().cancel();
                        if (loading != null&&loading.isShowing()) {
                            loading.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onCloseRewardVideo(boolean rewardSuccess) {
                // The caller's callback runs only when the library reports rewardSuccess.
                // Otherwise a toast appears and the dialog that launched the ad stays open.
                if (rewardSuccess) {
                    callback.onRewardSuccessShow();
                } else {
                    ToastHelper.showToast(baseActivity, "未看完，不能获得奖励！");
                }
            }

            @Override
            public void onGetReward(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

            }
        });
    }


    /**
     * 第三个任务开始
     */
    public static void showTaskThreeDialog(Activity baseActivity, boolean isComplete, RewardCallback callback) {
        // Final task step: TaskThreeDataBinder runs the countdown when isComplete is false.
        // Closing the dialog opens showLastTaskDialog, and the button reports success to the
        // caller after an ad.
        AnyLayer.with(baseActivity).contentView(R.layout.dialog_task_three)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(baseActivity.getResources().getColor(R.color.color_000000_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                })
                .bindData(new TaskThreeDataBinder(isComplete, baseActivity, callback))
                .onClickToDismiss(R.id.iv_data_error_close, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Stops the TaskThreeCountDown so its ad does not start after the dialog
                        // has closed, before showLastTaskDialog opens.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                        showLastTaskDialog(baseActivity, isComplete, callback);

                    }
                })
                .onClick(R.id.btn_get_pro, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }


                        // After a reward, the caller's callback runs before this layer is
                        // dismissed.
                        showRewardEntry(baseActivity, () -> {
                            callback.onRewardSuccessShow();
                            anyLayer.dismiss();
                        });

                    }
                }).show();

    }



}
