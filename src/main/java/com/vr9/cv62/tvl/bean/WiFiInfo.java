package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A Wi-Fi network whose password the app stored, one LitePal row each. SSID is kept without the
 * surrounding quotes WifiInfo.getSSID adds.
 */
public class WiFiInfo extends LitePalSupport {
    private String SSID;
    private String password;

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
