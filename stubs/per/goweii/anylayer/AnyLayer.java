// Stand-in for the AnyLayer dialog library (com.github.goweii:AnyLayer), which no registry serves.
// Written from the project's callers: a layer over the activity's content that holds an inflated
// layout on a coloured background, with click wiring, outside-touch and back-key closing.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds a full-screen layer over the activity's content view. The builder methods only record
 * settings; show() inflates the layout into a LayerRoot, wires the clicks, runs the data binder
 * and starts the in-animation. dismiss() notifies onDismissing, cancels any running animation,
 * then removes the root either when the out-animation ends or at once, and notifies onDismissed. A
 * click on a view id runs every listener registered for that id, and the layer is dismissed if any
 * of those entries asks for it.
 */
public class AnyLayer {

    private final Activity activity;
    private int contentLayoutId;
    private int backgroundColor = Color.TRANSPARENT;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private LayerManager.IAnim contentAnim;
    private LayerManager.IDataBinder dataBinder;
    private final List<ClickEntry> clickEntries = new ArrayList<>();
    private final List<LayerManager.OnLayerDismissListener> dismissListeners = new ArrayList<>();

    private FrameLayout root;
    private View content;
    private Animator runningAnim;
    private boolean showing;

    private static final class ClickEntry {
        final int id;
        final LayerManager.OnLayerClickListener listener;
        final boolean dismiss;

        ClickEntry(int id, LayerManager.OnLayerClickListener listener, boolean dismiss) {
            this.id = id;
            this.listener = listener;
            this.dismiss = dismiss;
        }
    }

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Activity activity) {
        return new AnyLayer(activity);
    }

    public AnyLayer contentView(int layoutId) {
        this.contentLayoutId = layoutId;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** Accepted for the callers; the background is drawn in its colour without blur. */
    public AnyLayer backgroundBlurPercent(float percent) {
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        this.contentAnim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        this.dataBinder = binder;
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clickEntries.add(new ClickEntry(viewId, listener, false));
        return this;
    }

    public AnyLayer onClick(LayerManager.OnLayerClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            clickEntries.add(new ClickEntry(id, listener, false));
        }
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId) {
        clickEntries.add(new ClickEntry(viewId, null, true));
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        clickEntries.add(new ClickEntry(viewId, listener, true));
        return this;
    }

    public AnyLayer onLayerDismissListener(LayerManager.OnLayerDismissListener listener) {
        dismissListeners.add(listener);
        return this;
    }

    public boolean isShow() {
        return showing;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        if (content == null) {
            return null;
        }
        return (V) content.findViewById(id);
    }

    public AnyLayer show() {
        if (showing || activity.isFinishing()) {
            return this;
        }
        ViewGroup parent = activity.findViewById(android.R.id.content);
        if (parent == null) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        }
        root = new LayerRoot();
        root.setBackgroundColor(backgroundColor);
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        content = LayoutInflater.from(activity).inflate(contentLayoutId, root, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.gravity = gravity;
        root.addView(content, lp);
        parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.requestFocus();
        showing = true;

        wireClicks();
        if (dataBinder != null) {
            dataBinder.bind(this);
        }
        if (contentAnim != null) {
            runningAnim = contentAnim.inAnim(content);
            if (runningAnim != null) {
                runningAnim.start();
            }
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        for (LayerManager.OnLayerDismissListener listener : new ArrayList<>(dismissListeners)) {
            listener.onDismissing(this);
        }
        if (runningAnim != null) {
            runningAnim.cancel();
            runningAnim = null;
        }
        final FrameLayout closing = root;
        Animator out = contentAnim != null ? contentAnim.outAnim(content) : null;
        if (out == null) {
            removeRoot(closing);
            return;
        }
        runningAnim = out;
        out.addListener(new AnimatorListenerAdapter() {
            private boolean done;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!done) {
                    done = true;
                    runningAnim = null;
                    removeRoot(closing);
                }
            }
        });
        out.start();
    }

    private void removeRoot(FrameLayout closing) {
        ViewGroup parent = (ViewGroup) closing.getParent();
        if (parent != null) {
            parent.removeView(closing);
        }
        for (LayerManager.OnLayerDismissListener listener : new ArrayList<>(dismissListeners)) {
            listener.onDismissed(this);
        }
    }

    private void wireClicks() {
        Set<Integer> ids = new LinkedHashSet<>();
        for (ClickEntry entry : clickEntries) {
            ids.add(entry.id);
        }
        for (final int id : ids) {
            View view = content.findViewById(id);
            if (view == null) {
                continue;
            }
            view.setOnClickListener(v -> {
                boolean dismiss = false;
                for (ClickEntry entry : new ArrayList<>(clickEntries)) {
                    if (entry.id != id) {
                        continue;
                    }
                    if (entry.listener != null) {
                        entry.listener.onClick(AnyLayer.this, v);
                    }
                    dismiss |= entry.dismiss;
                }
                if (dismiss) {
                    dismiss();
                }
            });
        }
    }

    /** Full-screen holder: takes every touch, closes on outside touches and back when allowed. */
    private final class LayerRoot extends FrameLayout {
        private boolean downOutside;

        LayerRoot() {
            super(activity);
        }

        private boolean outsideContent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            return x < content.getLeft() || x >= content.getRight() || y < content.getTop() || y >= content.getBottom();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downOutside = outsideContent(event);
                    break;
                case MotionEvent.ACTION_UP:
                    if (downOutside && outsideContent(event) && cancelableOnTouchOutside) {
                        dismiss();
                    }
                    downOutside = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    downOutside = false;
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing) {
                if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) {
                    dismiss();
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
