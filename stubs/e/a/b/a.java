// Stand-in for the refresh view holder of the BGA refresh layout (cn.bingoogolapple
// BGARefreshLayout), called here under the obfuscated name e.a.b.a, which no served release has:
// it makes the header that BGARefreshLayout shows while the user pulls and while it refreshes.
package e.a.b;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class a {

    private final Context context;

    /** The flag is taken for the caller; this header looks the same either way. */
    public a(Context context, boolean flag) {
        this.context = context;
    }

    /** A header holding a spinner, centred; the layout sets its height as the user pulls. */
    public View createHeaderView() {
        FrameLayout header = new FrameLayout(context);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        int size = (int) (context.getResources().getDisplayMetrics().density * 28 + 0.5f);
        header.addView(spinner, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return header;
    }
}
