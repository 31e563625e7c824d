/*
 * Shows details of the Wi-Fi network the device is connected to, and lets the user share it as a
 * QR code or forget it. initView reads the connection info and scan results to fill the name,
 * security, IP, speed, MAC and signal fields. It then looks for a saved password in the LitePal
 * WiFiInfo table, and if it finds one, packs it into a link and renders the QR bitmap on a
 * background task. Click handlers open AnyLayer dialogs. One takes a password for the code.
 * Forgetting the network runs through two dialogs, the second of which deletes saved rows and
 * opens the system Wi-Fi picker.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.WiFiCode;
import com.vr9.cv62.tvl.bean.WiFiInfo;
import com.vr9.cv62.tvl.wifi.WiFiManager;

import app.lorvizo.PasswordToggleListener;
import app.lorvizo.WifiCodeClickListener;
import app.util.display.DisplayUtils;
import app.rewarddialog.PermissionCallback;
import app.rewarddialog.RewardDialogs;

import java.util.List;

import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class NetworkDetailActivity extends BaseActivity {
    @BindView(R.id.tv_wifi_name)
    public TextView tv_wifi_name;
    @BindView(R.id.tv_wifi_secret)
    public TextView tv_wifi_secret;
    @BindView(R.id.tv_wifi_sign)
    public TextView tv_wifi_sign;
    @BindView(R.id.tv_ip_address)
    public TextView tv_ip_address;
    @BindView(R.id.tv_wifi_speed)
    public TextView tv_wifi_speed;
    @BindView(R.id.tv_mac_address)
    public TextView tv_mac_address;
    @BindView(R.id.tv_create_code)
    public TextView tv_create_code;
    @BindView(R.id.iv_create_code)
    public ImageView iv_create_code;
    @BindView(R.id.tv_forget_wifi)
    public TextView tv_forget_wifi;
    @BindView(R.id.ll_qr_code)
    public LinearLayout ll_qr_code;
    @BindView(R.id.iv_qr_code)
    public ImageView iv_qr_code;
    @BindView(R.id.iv_code_refresh)
    public ImageView iv_code_refresh;
    @BindView(R.id.rl_no_code)
    public RelativeLayout rl_no_code;
    /**
     * Reset to false each time the password dialog opens, so every new dialog starts with the flag
     * cleared.
     */
    public boolean pwdShown = false;
    public long refreshTime = 0;
    public WiFiManager wifiManager;
    public List<WiFiInfo> wifiInfoList;
    public long codeClickTime = 0;

    /**
     * These static helpers forward to the instance: the code click time, the Wi-Fi helper,
     * startRefreshAnimation and showQrCode. Code given an activity reference can drive the screen
     * through them.
     */
    public static long getLastClickTime(NetworkDetailActivity activity) {
        return activity.codeClickTime;
    }

    public static void setLastClickTime(NetworkDetailActivity activity, long time) {
        activity.codeClickTime = time;
    }

    public static WiFiManager getWifiManager(NetworkDetailActivity activity) {
        return activity.wifiManager;
    }

    public static void prepareCodeView(NetworkDetailActivity activity) {
        activity.startRefreshAnimation();
    }

    public static void createQrCode(NetworkDetailActivity activity, String qrCodeContent, String qrCodeColor) {
        activity.showQrCode(qrCodeContent, qrCodeColor);
    }

    public final String ipToString(int ipAddress) {
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

    /**
     * First step of forgetting the network, shown as a centred, fading confirmation. The back key
     * does not close it, but tapping outside or cancel does. Confirm dismisses it before opening
     * showGoSettingDialog.
     */
    public final void showRemoveNetworkDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_remove_network)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createAlphaInAnim(view);
                    }

                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createAlphaOutAnim(view);
                    }
                })
                .onClickToDismiss(R.id.tv_cancle)
                .onClick(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        anyLayer.dismiss();
                        showGoSettingDialog();
                    }
                }, R.id.tv_sure)
                .show();
    }

    /**
     * Encodes the QR bitmap off the main thread, 160 dp square converted to pixels, in the given
     * colour. qrCodeColor must be a string Color.parseColor accepts, such as "#000000"; otherwise
     * parsing throws inside the background task.
     */
    public final void showQrCode(String qrCodeContent, String qrCodeColor) {
        new AsyncTask<Void, Void, Bitmap>(){

            @Override
            public Bitmap doInBackground(Void... voids) {
                // 生成二维码
                return QRCodeEncoder.syncEncodeQRCode(qrCodeContent, BGAQRCodeUtil.dp2px(NetworkDetailActivity.this, 160.0f), Color.parseColor(qrCodeColor));
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                // onPostExecute runs on the main thread, so views can be changed here. A null
                // bitmap means encoding failed: only a toast is shown and the no-code layout stays
                // visible.
                if (bitmap != null) {
                    ll_qr_code.setVisibility(View.VISIBLE);
                    rl_no_code.setVisibility(View.GONE);
                    iv_qr_code.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(NetworkDetailActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Second confirmation for forgetting. On confirm it deletes saved WiFiInfo rows for the
     * connected network, opens the system Wi-Fi picker and closes this screen.
     */
    public final void showGoSettingDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_go_setting)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(false)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createAlphaInAnim(view);
                    }

                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createAlphaOutAnim(view);
                    }
                })
                .onClickToDismiss(R.id.tv_cancle)
                .onClick(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        anyLayer.dismiss();
                        if (wifiInfoList.size() != 0) {
                            for (int j = 0; j < wifiInfoList.size(); j++) {
                                // getSSID wraps the name in double quotes, so they are stripped
                                // before comparing with stored SSIDs. deleteAll removes every row
                                // with that SSID in one call, so duplicate entries go together.
                                if (wifiInfoList.get(j).getSSID().equals(wifiManager.getConnectionInfo().getSSID().replace("\"", ""))) {
                                    LitePal.deleteAll(WiFiInfo.class, "SSID = ?", wifiInfoList.get(j).getSSID());
                                }
                            }

                        }
                        Intent intent = new Intent();
                        intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                        startActivity(intent);
                        finish();
                    }
                }, R.id.tv_sure)
                .show();
    }

    /**
     * Password entry dialog for building a QR code. The eye icon and the confirm button get
     * listeners that receive this activity and the input field; the confirm listener also receives
     * the layer.
     */
    public final void showInputPwdDialog() {
        pwdShown = false;
        AnyLayer.with(this)
                .contentView(R.layout.dialog_input_pwd)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(false)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .onClickToDismiss(R.id.tv_cancle)
                .bindData(layer -> {
                    EditText et_pwd = layer.getView(R.id.et_pwd);
                    ImageView iv_pwd_switch = layer.getView(R.id.iv_pwd_switch);
                    iv_pwd_switch.setOnClickListener(new PasswordToggleListener(this, iv_pwd_switch, et_pwd));
                    // 部分设备改用普通文本输入类型，仍以密码方式遮盖
                    if (DisplayUtils.isMiui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
                        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
                        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    TextView tv_sure = layer.getView(R.id.tv_sure);
                    tv_sure.setOnClickListener(new WifiCodeClickListener(this, et_pwd, layer));
                })
                .show();
    }

    /**
     * A linear interpolator replaces the animation's default easing, so the refresh icon spins at
     * a constant speed.
     */
    public final void startRefreshAnimation() {
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.refresh_rotate);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        iv_code_refresh.startAnimation(rotateAnimation);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_network_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The Wi-Fi helper is built from the application context, not from the activity.
        wifiManager = WiFiManager.getInstance(getApplicationContext());
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Scans for the current network id. Each result whose unquoted SSID matches the connection
        // shows its security type. A "None" type labels the network as open and disables the
        // create-code icon, since there is no password to put in a code.
        List<ScanResult> results = wifiManager.getScanResults(wifiManager.getNetworkId());
        if (results != null && results.size() != 0) {
            for (int i = 0; i < results.size(); i++) {
                if (results.get(i).SSID.replace("\"", "").equals(wifiInfo.getSSID().replace("\"", ""))) {
                    tv_wifi_secret.setText(wifiManager.getSecurityType(results.get(i)));
                    if ("None".equals(wifiManager.getSecurityType(results.get(i)))) {
                        tv_create_code.setText("开放的WiFi");
                        iv_create_code.setEnabled(false);
                    }
                }
            }
        }
        // setFlags replaces every paint flag, so anti-aliasing has to be switched back on
        // afterwards, in this order.
        tv_forget_wifi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_forget_wifi.getPaint().setAntiAlias(true);
        if (wifiInfo != null) {
            tv_wifi_name.setText(wifiInfo.getSSID().replace("\"", ""));
            tv_ip_address.setText(ipToString(wifiInfo.getIpAddress()));
            tv_wifi_speed.setText(wifiInfo.getLinkSpeed() + "Mbps");
            tv_mac_address.setText(wifiInfo.getBSSID());
            // calculateSignalLevel with 100 levels returns 0 to 99, which is shown directly as a
            // percentage, so even a full-strength signal reads at most 99%.
            int signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 100);
            tv_wifi_sign.setText(signalLevel + "%");
        }
        // Each saved entry for the connected SSID whose password is not "None" gets a QR code
        // right away. The spinning refresh icon replaces the create-code label while the bitmap is
        // built.
        wifiInfoList = LitePal.findAll(WiFiInfo.class);
        for (int i = 0; i < wifiInfoList.size(); i++) {
            if (wifiInfoList.get(i).getSSID().equals(wifiInfo.getSSID().replace("\"", ""))) {
                String password = wifiInfoList.get(i).getPassword();
                if (!"None".equals(password)) {
                    WiFiCode wiFiCode = new WiFiCode();
                    wiFiCode.setWifiName(wifiManager.getConnectionInfo().getSSID().replace("\"", ""));
                    wiFiCode.setWifiPassword(password);
                    wiFiCode.setDownUrl(BFYConfig.getOtherParamsForKey("marketUrl", "https://m.vendor.example/detail.html?operateAppId=APP_ID"));
                    String wifiCodeJson = new Gson().toJson(wiFiCode);
                    // The QR payload is the WiFiCode JSON, Base64-encoded on one line and
                    // URL-encoded into the page URL's param value.
                    String qrCodeContent = "https://h5.vendor.example/app/wifi/wifiUniversalManager.html?param=" + Uri.encode(Base64.encodeToString(wifiCodeJson.getBytes(), Base64.NO_WRAP));
                    String qrCodeColor = "#000000";
                    iv_code_refresh.setVisibility(View.VISIBLE);
                    tv_create_code.setVisibility(View.GONE);
                    startRefreshAnimation();
                    showQrCode(qrCodeContent, qrCodeColor);
                }
            }
        }
    }

    /**
     * Back closes the screen. The code icon asks for a password. The forget link starts the
     * two-step forget flow. tv_discorrect asks for permission through RewardDialogs before
     * disconnecting.
     */
    @OnClick({R.id.iv_back, R.id.iv_create_code, R.id.tv_forget_wifi, R.id.tv_discorrect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_create_code:
                showInputPwdDialog();
                break;
            case R.id.tv_forget_wifi:
                showRemoveNetworkDialog();
                break;
            case R.id.tv_discorrect:
                RewardDialogs.showPermissionDialog(this, 6, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // When permission is granted, the current network is disabled and result
                        // code 101 is returned to the caller before closing. When it is denied,
                        // only a toast points the user to system settings.
                        wifiManager.disableNetwork();
                        setResult(101);
                        finish();
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShort("请到系统设置断开网络");
                    }
                });
                break;
        }
    }
}
