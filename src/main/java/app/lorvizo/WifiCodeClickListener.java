/*
 * Builds a QR code that carries the current Wi-Fi name and an entered password. The two-second
 * check, the minimum length, and the JSON-then-Base64-then-URL encoding run in that order. The
 * finished link is drawn in black by the activity's own helpers.
 */
package app.lorvizo;

import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.vr9.cv62.tvl.NetworkDetailActivity;
import com.vr9.cv62.tvl.bean.WiFiCode;

import per.goweii.anylayer.AnyLayer;

public class WifiCodeClickListener implements View.OnClickListener {

    public final NetworkDetailActivity activity;
    public final EditText passwordField;
    public final AnyLayer layer;

    public WifiCodeClickListener(NetworkDetailActivity activity, EditText passwordField, AnyLayer layer) {
        this.activity = activity;
        this.passwordField = passwordField;
        this.layer = layer;
    }

    @Override
    public void onClick(View v) {
        // ignore repeated clicks within two seconds
        if (System.currentTimeMillis() - NetworkDetailActivity.getLastClickTime(activity) < 2000) return;
        // The time is stored before the length check, so a rejected short password also starts the
        // two-second wait.
        NetworkDetailActivity.setLastClickTime(activity, System.currentTimeMillis());
        // Passwords of seven characters or fewer stop here with a toast, and the dialog layer
        // stays open.
        if (passwordField.getText().toString().length() < 8) {
            ToastUtils.showShort("请至少输入八位密码");
            return;
        }
        layer.dismiss();
        String pwd = passwordField.getText().toString();
        WiFiCode wiFiCode = new WiFiCode();
        // Android returns the SSID in double quotes when it is text, so "Home" with quotes becomes
        // Home.
        wiFiCode.setWifiName(NetworkDetailActivity.getWifiManager(activity).getConnectionInfo().getSSID().replace("\"", ""));
        wiFiCode.setWifiPassword(pwd);
        // The second argument is the fallback link, used when the config has no marketUrl entry.
        wiFiCode.setDownUrl(BFYConfig.getOtherParamsForKey("marketUrl", "https://m.vendor.example/detail.html?operateAppId=YOUR_APP_ID"));
        String json = new Gson().toJson(wiFiCode);
        // The JSON payload is Base64-encoded on one line and then carried, URL-encoded, as the value
        // of the param query field.
        String param = Uri.encode(Base64.encodeToString(json.getBytes(), Base64.NO_WRAP));
        String codeString = "https://h5.vendor.example/app/wifi/wifiUniversalManager.html?param=" + param;
        // The refresh icon replaces the create label before the code view is prepared and filled.
        activity.iv_code_refresh.setVisibility(View.VISIBLE);
        activity.tv_create_code.setVisibility(View.GONE);
        NetworkDetailActivity.prepareCodeView(activity);
        NetworkDetailActivity.createQrCode(activity, codeString, "#000000");
    }
}
