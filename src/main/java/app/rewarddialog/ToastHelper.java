/*
 * Stateless static helpers, each taking what it needs per call. The day helpers share DAY_FORMAT,
 * and isVip compares today's formatted day with the freeDay string kept through PrefsHelper.
 * Network checks go through the active network's capabilities.
 */
package app.rewarddialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.umeng.analytics.MobclickAgent;
import com.vr9.cv62.tvl.application.App;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small app-wide helpers: toasts, analytics events, version, dates, the reward-day gate, location
 * and network state.
 */
public class ToastHelper {

    /**
     * Stored day strings must use this pattern, since isVip matches them by string equality.
     */
    public static final String DAY_FORMAT = "yyyy-MM-dd";

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Records the same event as trackEvent; both pass the id straight to the analytics agent.
     */
    public static void reportEventStart(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static long getVersionCode(Context context) {
        try {
            // The version code with versionCodeMajor in the upper 32 bits; 0 when the package is
            // not found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The ad codes the ad library starts with. */
    public static String getAdCodeJson() {
        return BFYConfig.getOtherParamsForKey("adJson", "");
    }

    public static String formatDate(long time) {
        // A new formatter per call, so none is shared between threads; the day is taken in the
        // default time zone.
        return new SimpleDateFormat(DAY_FORMAT, Locale.getDefault()).format(new Date(time));
    }

    public static String formatDay(long time) {
        return formatDate(time);
    }

    /** The day that lies days after date (both in the day format). */
    public static String getExpireDate(String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException | NullPointerException e) {
            return "";
        }
        // Calendar carries over months and years: adding 3 to the 30th of a 31-day month gives the
        // 2nd of the next month; negative days go back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }

    /** A reward was taken today, so ads stay away for the day. */
    public static boolean isVip() {
        // Only an exact match with today counts, so the state lapses by itself at the next day
        // change and a missing key gives false.
        return formatDate(System.currentTimeMillis()).equals(PrefsHelper.getString("freeDay", ""));
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // From API 28 the overall location switch decides; earlier, either GPS or the network
        // provider being on counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return manager.isLocationEnabled();
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void openLocationSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getNetworkCapabilities(manager.getActiveNetwork());
    }

    public static boolean isNetworkConnected() {
        // Any active network counts, even one without validated internet access.
        return capabilities(App.getInstance()) != null;
    }

    public static String getNetworkType(Context context) {
        NetworkCapabilities capabilities = capabilities(context);
        if (capabilities == null) {
            return "无网络";
        }
        // Wi-Fi is checked before cellular, so a network with both transports reads as WiFi.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WiFi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "移动网络";
        }
        return "其他网络";
    }
}
