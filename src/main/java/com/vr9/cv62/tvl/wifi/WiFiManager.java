/*
 * Wraps the system Wi-Fi service in one instance tied to the application context. It offers
 * toggling, scanning, filtering and deduplicating results, security labels and connecting. A
 * connect builds a WifiConfiguration with the SSID and key in quotes, adds it, then enables it and
 * reconnects. The three listener fields are written by screens and read by the nested receiver. On
 * each broadcast the receiver fetches the instance through getInstance and forwards scan results,
 * on/off changes and supplicant progress. A listener stays set until its remove method runs or
 * another set call replaces it.
 */
package com.vr9.cv62.tvl.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.lorvizo.listener.OnWifiConnectListener;
import app.lorvizo.listener.OnWifiEnabledListener;
import app.lorvizo.listener.OnWifiScanResultsListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One wrapper per application around the system WifiManager. The listeners are held here and fed
 * by WiFiNetworkBroadcastReceiver, which the screens register themselves.
 */
public class WiFiManager {
    private static WiFiManager instance;

    private final Context context;
    private final WifiManager wifiManager;
    private OnWifiEnabledListener onWifiEnabledListener;
    private OnWifiScanResultsListener onWifiScanResultsListener;
    private OnWifiConnectListener onWifiConnectListener;

    private WiFiManager(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The instance is rebuilt when the application context changes, so it never holds a stale
     * system service.
     */
    public static synchronized WiFiManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Contexts are compared by reference, so every caller in the same application gets the
        // same instance.
        if (instance == null || instance.context != app) {
            instance = new WiFiManager(app);
        }
        return instance;
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    public int getNetworkId() {
        // WifiInfo reports -1 as the network id when no network is connected.
        return wifiManager.getConnectionInfo().getNetworkId();
    }

    public List<ScanResult> getScanResults() {
        List<ScanResult> results = wifiManager.getScanResults();
        // A null from the system becomes an empty list, so callers can iterate without a null
        // check.
        return results == null ? new ArrayList<>() : results;
    }

    /**
     * Scan results of the configured network with this id; all results when no configured network
     * has it.
     */
    public List<ScanResult> getScanResults(int networkId) {
        List<ScanResult> results = getScanResults();
        for (WifiConfiguration configuration : getConfiguredNetworks()) {
            // Configured SSIDs are stored in quotes, so every quote character is removed before
            // comparing. For example, "\"Home\"" matches a scan result named Home.
            if (configuration.networkId == networkId && configuration.SSID != null) {
                List<ScanResult> matched = new ArrayList<>();
                for (ScanResult result : results) {
                    if (configuration.SSID.replace("\"", "").equals(result.SSID)) {
                        matched.add(result);
                    }
                }
                // Returns on the first configuration with this id. The list is empty when that
                // network is not in range.
                return matched;
            }
        }
        // An id that no configuration has leaves the scan list unfiltered.
        return results;
    }

    public List<WifiConfiguration> getConfiguredNetworks() {
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        return list == null ? new ArrayList<>() : list;
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public void openWiFi() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * Disables the network currently connected.
     */
    public void disableNetwork() {
        // Uses the id of the current connection, so nothing else needs to be passed in.
        wifiManager.disableNetwork(getNetworkId());
    }

    public void startScan() {
        wifiManager.startScan();
    }

    /**
     * One result per non-empty SSID, the strongest one, in the order the SSIDs first appear.
     */
    public List<ScanResult> removeDuplicates(List<ScanResult> results) {
        LinkedHashMap<String, ScanResult> map = new LinkedHashMap<>();
        if (results != null) {
            for (ScanResult result : results) {
                // Skips null entries and results with no SSID, such as hidden networks.
                if (result == null || TextUtils.isEmpty(result.SSID)) continue;
                ScanResult kept = map.get(result.SSID);
                // level is in dBm, so -50 beats -70. On a tie the earlier result stays. Replacing
                // the value of a key already in a LinkedHashMap keeps that key's first position.
                if (kept == null || result.level > kept.level) {
                    map.put(result.SSID, result);
                }
            }
        }
        return new ArrayList<>(map.values());
    }

    /**
     * "None" for an open network, else "WPA3", "WPA2", "WPA" or "WEP" from the capabilities.
     */
    public String getSecurityType(ScanResult result) {
        String capabilities = result.capabilities == null ? "" : result.capabilities;
        // Only SAE without PSK counts as WPA3. A mixed capabilities string such as
        // "[RSN-PSK+SAE-CCMP]" falls through to WPA2.
        if (capabilities.contains("SAE") && !capabilities.contains("PSK")) return "WPA3";
        // This check must come before the plain "WPA" test, because "WPA2" also contains "WPA".
        if (capabilities.contains("WPA2") || capabilities.contains("RSN")) return "WPA2";
        if (capabilities.contains("WPA")) return "WPA";
        if (capabilities.contains("WEP")) return "WEP";
        return "None";
    }

    public void connectWPA2Network(String ssid, String password) {
        connect(createConfiguration(ssid, password, 1));
    }

    public void connectWEPNetwork(String ssid, String password) {
        connect(createConfiguration(ssid, password, 2));
    }

    public void connectOpenNetwork(String ssid) {
        connect(createConfiguration(ssid, "", 0));
    }

    /**
     * Joins a network the system already knows by its SSID; otherwise adds it with the password
     * and type (0 open, 1 WPA, 2 WEP).
     */
    public void connectNetwork(Context context, String ssid, String password, int type) {
        // Gets the service from the passed context's application context, not from the stored
        // field.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        for (WifiConfiguration configuration : getConfiguredNetworks()) {
            // The first configuration whose unquoted SSID equals ssid wins. Passing true to
            // enableNetwork asks the system to connect to it in place of other networks.
            if (configuration.SSID != null && configuration.SSID.replace("\"", "").equals(ssid)) {
                manager.enableNetwork(configuration.networkId, true);
                manager.reconnect();
                return;
            }
        }
        // Uses the same type codes as createConfiguration.
        connect(createConfiguration(ssid, password, type));
    }

    private WifiConfiguration createConfiguration(String ssid, String password, int type) {
        WifiConfiguration configuration = new WifiConfiguration();
        // The SSID is wrapped in quotes.
        configuration.SSID = "\"" + ssid + "\"";
        if (type == 1) {
            // A quoted preSharedKey is a text passphrase rather than a hex key.
            configuration.preSharedKey = "\"" + password + "\"";
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else if (type == 2) {
            // The key goes in slot 0, and that slot is used for sending.
            configuration.wepKeys[0] = "\"" + password + "\"";
            configuration.wepTxKeyIndex = 0;
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            // Any type other than 1 or 2 builds an open network, and the password is not used.
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return configuration;
    }

    private void connect(WifiConfiguration configuration) {
        int networkId = wifiManager.addNetwork(configuration);
        // addNetwork returns -1 on failure. Nothing further happens in that case, and no listener
        // is called.
        if (networkId != -1) {
            wifiManager.enableNetwork(networkId, true);
            wifiManager.reconnect();
        }
    }

    /**
     * Holds only one listener, so each set call replaces the previous one.
     */
    public void setOnWifiEnabledListener(OnWifiEnabledListener listener) {
        onWifiEnabledListener = listener;
    }

    public void removeOnWifiEnabledListener() {
        onWifiEnabledListener = null;
    }

    public void setOnWifiScanResultsListener(OnWifiScanResultsListener listener) {
        onWifiScanResultsListener = listener;
    }

    public void removeOnWifiScanResultsListener() {
        onWifiScanResultsListener = null;
    }

    public void setOnWifiConnectListener(OnWifiConnectListener listener) {
        onWifiConnectListener = listener;
    }

    public void removeOnWifiConnectListener() {
        onWifiConnectListener = null;
    }

    /**
     * Turns the Wi-Fi broadcasts into calls on the listeners currently set on the instance.
     */
    public static class WiFiNetworkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver's context resolves to the same application context, so this reads the
            // listeners that the screens set.
            WiFiManager manager = getInstance(context);
            String action = intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                if (manager.onWifiScanResultsListener != null) {
                    // Hands over the raw results, which are neither deduplicated nor filtered.
                    manager.onWifiScanResultsListener.onScanResults(manager.getScanResults());
                }
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                // Only the final enabled and disabled states are reported; the enabling, disabling
                // and unknown states are dropped.
                if (manager.onWifiEnabledListener != null && (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_DISABLED)) {
                    manager.onWifiEnabledListener.onWifiEnabled(state == WifiManager.WIFI_STATE_ENABLED);
                }
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                OnWifiConnectListener listener = manager.onWifiConnectListener;
                if (listener == null || state == null) return;
                // The SSID comes from the current connection info, not from the broadcast.
                String ssid = manager.getConnectionInfo().getSSID();
                // Logs every supplicant change, including the changes that also produce a success
                // or failure call.
                listener.onWiFiConnectLog(state + " " + ssid);
                if (state == SupplicantState.COMPLETED) {
                    listener.onWiFiConnectSuccess(ssid);
                } else if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1) == WifiManager.ERROR_AUTHENTICATING) {
                    listener.onWiFiConnectFailure(ssid);
                }
            }
        }
    }
}
