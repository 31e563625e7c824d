/*
 * Static helpers that convert dp and sp sizes to pixels using the system display metrics, and
 * detect whether the device exposes the ro.miui.ui.version.name system property. The detection
 * result is cached in a static field, so later calls skip the file read or reflection.
 */
package app.util.display;

import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class DisplayUtils {
    /**
     * Null until the first isMiui call, and afterwards holds the cached answer.
     */
    private static Boolean miuiFlag = null;
    private static Properties buildProps = new Properties();

    /**
     * Truncates rather than rounds: for example, 10 dp at density 2.75 gives 27.5, and 27 is
     * returned.
     */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int spToPx(int sp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static boolean isMiui() {
        if (miuiFlag != null) return miuiFlag;
        // Before Android O the property is found by parsing build.prop under the system root
        // directory; if loading fails the Properties stay empty and the result is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                buildProps.load(fis);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            miuiFlag = buildProps.containsKey("ro.miui.ui.version.name");
        } else {
            miuiFlag = false;
            try {
                Class<?> sysProperties = Class.forName("android.os.SystemProperties");
                Method getMethod = sysProperties.getDeclaredMethod("get", String.class);
                String value = (String) getMethod.invoke(null, "ro.miui.ui.version.name");
                miuiFlag = !TextUtils.isEmpty(value);
            } catch (Exception e) {
                // property not readable: treated as not MIUI
            }
        }
        return miuiFlag;
    }
}
