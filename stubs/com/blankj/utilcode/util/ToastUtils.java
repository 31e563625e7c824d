// Stand-in for the toast helper of blankj's AndroidUtilCode, called here under the obfuscated
// name c, which no served release has: a short toast with the application context.
package com.blankj.utilcode.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.litepal.LitePalApplication;

public final class ToastUtils {

    private ToastUtils() {
    }

    /** Shows text as a short toast; calls from other threads are moved to the main thread. */
    public static void c(final CharSequence text) {
        final Context context = LitePalApplication.getContext();
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }
}
