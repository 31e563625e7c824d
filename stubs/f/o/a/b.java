// Stand-in for a display cut-out (notch) helper library, called here under the obfuscated names
// f.o.a.b, b() and a(...), which no served release has. a(activity) lets the window draw into the
// cut-out area; a(activity, callback) reports the cut-out rectangles the window is given.
package f.o.a;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class b {

    /** What a(activity, callback) reports: a is true when there is a cut-out, b its rectangles. */
    public static class CutoutResult {
        public boolean a;
        public List<Rect> b = new ArrayList<>();
    }

    public interface CutoutCallback {
        void onResult(CutoutResult result);
    }

    private static final b INSTANCE = new b();

    public static b b() {
        return INSTANCE;
    }

    /** Lets the activity's window extend into the short-edge cut-out (Android 9 and later). */
    public void a(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /** Reads the cut-out from the window insets once the decor view is attached. */
    public void a(Activity activity, CutoutCallback callback) {
        final View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            CutoutResult result = new CutoutResult();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets insets = decor.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                if (cutout != null && !cutout.getBoundingRects().isEmpty()) {
                    result.a = true;
                    result.b.addAll(cutout.getBoundingRects());
                }
            }
            callback.onResult(result);
        });
    }
}
