package app.lorvizo.listener;

/**
 * Receives true when Wi-Fi has been switched on and false when it has been switched off.
 */
public interface OnWifiEnabledListener {
    void onWifiEnabled(boolean enabled);
}
