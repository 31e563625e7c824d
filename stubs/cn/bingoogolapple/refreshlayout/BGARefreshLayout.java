// Stand-in for the BGA refresh layout (cn.bingoogolapple BGARefreshLayout), which no registry
// serves. Written from the project's callers: a vertical layout over its XML children; a pull
// down while the content is at its top (and pull-down is enabled) starts refreshing and tells the
// delegate once, until endRefreshing() ends the refresh.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /**
         * This stub has no loading more and never calls this method, whereas the BGA library calls
         * it when the user reaches the end of the content.
         */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshLayoutDelegate delegate;
    private View header;
    private boolean pullDownRefreshEnable = true;
    private boolean refreshing;

    private final int touchSlop;
    private final int refreshDistance;
    private final int headerHeight;
    private float downY;
    private boolean pulling;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        refreshDistance = (int) (64 * density + 0.5f);
        headerHeight = (int) (48 * density + 0.5f);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        if (header != null) {
            removeView(header);
        }
        header = refreshViewHolder.createHeaderView();
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        header.setVisibility(GONE);
    }

    public void setPullDownRefreshEnable(boolean enable) {
        this.pullDownRefreshEnable = enable;
    }

    /** Ends the refresh in progress and hides the header. */
    public void endRefreshing() {
        refreshing = false;
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        if (header == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
        header.setVisibility(height > 0 ? VISIBLE : GONE);
    }

    /** The first child after the header: the content the user pulls. */
    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                return child;
            }
        }
        return null;
    }

    private boolean contentAtTop() {
        View content = contentView();
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && pullDownRefreshEnable && !refreshing
                        && ev.getY() - downY > touchSlop && contentAtTop()) {
                    pulling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return pullDownRefreshEnable && !refreshing && contentAtTop();
            case MotionEvent.ACTION_MOVE:
                if (!pulling && pullDownRefreshEnable && !refreshing && ev.getY() - downY > touchSlop) {
                    pulling = true;
                }
                if (pulling) {
                    setHeaderHeight((int) Math.max(0, (ev.getY() - downY) / 2));
                }
                return pulling;
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    pulling = false;
                    if (ev.getY() - downY >= refreshDistance && pullDownRefreshEnable && !refreshing) {
                        beginRefreshing();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    setHeaderHeight(0);
                }
                return false;
            default:
                return pulling;
        }
    }

    /**
     * This is private in the stub, whereas the BGA library makes beginRefreshing public so callers
     * can start a refresh from code.
     */
    private void beginRefreshing() {
        refreshing = true;
        setHeaderHeight(headerHeight);
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }
}
