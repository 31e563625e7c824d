package app.rewarddialog;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

/**
 * The app's settings, kept in the same store as PreferenceUtil, so a value written through one is
 * read through the other.
 */
public class PrefsHelper {

    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceUtil.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceUtil.put(key, value);
    }

    public static int getInt(String key, int defValue) {
        return PreferenceUtil.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        PreferenceUtil.put(key, value);
    }

    public static String getString(String key, String defValue) {
        return PreferenceUtil.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        PreferenceUtil.put(key, value);
    }
}
