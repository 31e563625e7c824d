/*
 * Stand-in for the maker's SDK (bafenyilib), which no registry serves: its key-value store, kept
 * in the app's SharedPreferences.
 */
package com.bafenyi.zh.bafenyilib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

/**
 * Reads and writes SharedPreferences through the context BFYConfig stores, so BFYConfig.attach or
 * init must run before any call.
 */
public class PreferenceUtil {

    public static final String NAME = "bfy_preference";

    public static SharedPreferences preferences() {
        return BFYConfig.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void put(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
