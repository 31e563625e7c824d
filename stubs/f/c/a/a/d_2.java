// Stand-in for the app-info helper of a utility library, called here under the obfuscated name
// f.c.a.a.d_2, which no served release has: the application's label.
package f.c.a.a;

import android.content.Context;

import org.litepal.LitePalApplication;

public final class d_2 {

    private d_2() {
    }

    /** The app's name from its manifest label, or "" before the application exists. */
    public static String a() {
        Context context = LitePalApplication.getContext();
        if (context == null) {
            return "";
        }
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
