// Stand-in for the normal refresh view holder of the BGA refresh layout (cn.bingoogolapple
// BGARefreshLayout), which no registry serves: it makes the header that BGARefreshLayout shows
// while the user pulls and while it refreshes.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class BGANormalRefreshViewHolder {

    private final Context context;

    /** There is no loading more here, so the header looks the same either way. */
    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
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
