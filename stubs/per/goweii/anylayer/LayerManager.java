// Stand-in for the AnyLayer dialog library (com.github.goweii:AnyLayer), which no registry serves:
// the callback types AnyLayer takes, written from the project's callers.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public final class LayerManager {

    private LayerManager() {
    }

    /** Animators for the content when the layer opens and when it closes. */
    public interface IAnim {
        Animator inAnim(View content);

        Animator outAnim(View content);
    }

    /** Fills the inflated content; runs once each time the layer is shown. */
    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View view);
    }

    /** onDismissing when the layer starts to close, onDismissed once it is removed. */
    public interface OnLayerDismissListener {
        void onDismissing(AnyLayer layer);

        void onDismissed(AnyLayer layer);
    }
}
