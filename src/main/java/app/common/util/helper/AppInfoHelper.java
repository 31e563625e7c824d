/*
 * Reads the running package's label and version name through App.getInstance, so callers need no
 * Context.
 */
package app.common.util.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vr9.cv62.tvl.application.App;

/**
 * The app's name and version, from the package manager.
 */
public class AppInfoHelper {

    public static String getAppName() {
        Context context = App.getInstance();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName() {
        Context context = App.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives an empty string, not an exception.
            return "";
        }
    }
}
