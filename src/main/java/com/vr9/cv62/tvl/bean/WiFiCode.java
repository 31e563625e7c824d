package com.vr9.cv62.tvl.bean;

/**
 * The shared Wi-Fi code: serialised with Gson, Base64-encoded and carried in the share page's
 * "param" query field.
 */
public class WiFiCode {
    private String wifiName;
    private String wifiPassword;
    private String downUrl;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
}
