package com.bellafen.adlibrary.util;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

/**
 * 屏幕尺寸工具类，尺寸单位为 dp
 */
public class UIUtils {

    /**
     * 屏幕宽度（dp）
     */
    public static float getScreenWidthDp(@NonNull Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    /**
     * 屏幕高度（dp）. It is passed next to getScreenWidthDp as an express view size, which is in
     * dp.
     */
    public static float getScreenHeightDp(@NonNull Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }
}
