package app.lorvizo.listener;

/**
 * Receives the supplicant progress of a connection attempt from WiFiManager's broadcast receiver.
 * Each call carries the state text (log) or the network's SSID as WifiInfo reports it.
 */
public interface OnWifiConnectListener {
    void onWiFiConnectLog(String log);

    void onWiFiConnectSuccess(String ssid);

    void onWiFiConnectFailure(String ssid);
}
