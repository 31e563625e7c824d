/*
 * Stand-in for the maker's SDK (bafenyilib), which no registry serves: the app's configuration.
 * No configuration server can be reached here, so every value is the one kept at init or the
 * answer of a server that was not reached; a test may set a parameter with setOtherParam.
 */
package com.bafenyi.zh.bafenyilib.config;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BFYConfig {

    private static Context context;
    private static String appName = "";
    private static String packageName = "";
    private static String appId = "";
    private static String appSecret = "";
    private static String appVersion = "";
    private static String appVersionCode = "0";
    private static String channel = "";
    private static final Map<String, String> otherParams = new HashMap<>();

    public static void init(String appName, String packageName, String appId, String appSecret,
                            String appVersion, String appVersionCode, String channel, Application application) {
        BFYConfig.appName = appName;
        BFYConfig.packageName = packageName;
        BFYConfig.appId = appId;
        BFYConfig.appSecret = appSecret;
        BFYConfig.appVersion = appVersion;
        BFYConfig.appVersionCode = appVersionCode;
        BFYConfig.channel = channel;
        context = application;
    }

    /** Keeps the running application's context, also when the screens start before init. */
    public static void attach(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getAppVersionCode() {
        return appVersionCode;
    }

    /** The newest version code the server announced; none without a server. */
    public static String getUpdateVersion() {
        return getOtherParamsForKey("updateVersion", "0");
    }

    /** The ad platforms to use, in order; none without a server. */
    public static String getAdServer() {
        return getOtherParamsForKey("adServer", "");
    }

    /** Whether the splash ad may show in this city; not without a server. */
    public static boolean getTenseCity() {
        return Boolean.parseBoolean(getOtherParamsForKey("tenseCity", "false"));
    }

    public static String getOtherParamsForKey(String key, String fallback) {
        String value = otherParams.get(key);
        return value == null ? fallback : value;
    }

    /** Sets a parameter as a reached server would (tests only). */
    public static void setOtherParam(String key, String value) {
        if (value == null) {
            otherParams.remove(key);
        } else {
            otherParams.put(key, value);
        }
    }
}
