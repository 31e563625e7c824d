/*
 * Click handler for a Wi-Fi password dialog's connect button. It ignores repeat taps within two
 * seconds and rejects passwords under eight characters with a toast. Otherwise it dismisses the
 * dialog, stores the password on the HomeFragment and starts a connection to the scan result at
 * the given position. Fragment state such as last click time, nearby results and the Wi-Fi wrapper
 * is read and written through HomeFragment's static accessors.
 */
package app.wifi.dialog;

import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.fragment.HomeFragment;

import per.goweii.anylayer.AnyLayer;

public class ConnectClickListener implements View.OnClickListener{
    private final HomeFragment fragment;
    private final EditText passwordInput;
    private final int position;
    private final AnyLayer dialog;

    public ConnectClickListener(HomeFragment fragment, EditText passwordInput, AnyLayer dialog, int position) {
        this.fragment = fragment;
        this.passwordInput = passwordInput;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - HomeFragment.getLastClickTime(fragment)) < 2000) {
            return;
        }
        // The timestamp is updated before the length check, so even a rejected short password
        // starts a new two-second window.
        HomeFragment.setLastClickTime(fragment, currentTime);
        if (passwordInput.getText().toString().length() < 8) {
            ToastUtils.showShort("请至少输入八位密码");
        } else {
            dialog.dismiss();
            HomeFragment.setPendingPassword(fragment, passwordInput.getText().toString());
            // On Android Q and later the connection goes through connectWithSpecifier. Older
            // versions pick WPA or WEP by substring of the security type, and a type containing
            // neither issues no connect call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                HomeFragment.connectWithSpecifier(fragment, fragment.requireActivity(), HomeFragment.getNearbyResults(fragment).get(position).SSID, HomeFragment.getPendingPassword(fragment));
            } else {
                HomeFragment.startDotsAnimation(fragment);
                if (HomeFragment.getWifiManager(fragment).getSecurityType(HomeFragment.getNearbyResults(fragment).get(position)).contains("WPA")) {
                    HomeFragment.getWifiManager(fragment).connectWPA2Network(HomeFragment.getNearbyResults(fragment).get(position).SSID, HomeFragment.getPendingPassword(fragment));
                } else if (HomeFragment.getWifiManager(fragment).getSecurityType(HomeFragment.getNearbyResults(fragment).get(position)).contains("WEP")) {
                    HomeFragment.getWifiManager(fragment).connectWEPNetwork(HomeFragment.getNearbyResults(fragment).get(position).SSID, HomeFragment.getPendingPassword(fragment));
                }
            }

            // These status updates run on both paths, after the connect request.
            fragment.tv_wifi_name.setVisibility(View.VISIBLE);
            fragment.ll_wifi_tab.setVisibility(View.GONE);
            fragment.tv_state_wifi.setText("正在检测连通性…");
            HomeFragment.showSureDialog(fragment);
            fragment.tv_wifi_name.setText(HomeFragment.getNearbyResults(fragment).get(position).SSID);
            fragment.iv_connect_state.setVisibility(View.GONE);
        }
    }
}
