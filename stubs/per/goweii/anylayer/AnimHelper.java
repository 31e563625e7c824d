// Stand-in for the AnyLayer dialog library (com.github.goweii:AnyLayer), which no registry serves:
// the fade animators the project passes to AnyLayer.contentAnim.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class AnimHelper {

    private static final long DURATION = 200;

    private AnimHelper() {
    }

    public static Animator createAlphaInAnim(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        animator.setDuration(DURATION);
        return animator;
    }

    public static Animator createAlphaOutAnim(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", target.getAlpha(), 0f);
        animator.setDuration(DURATION);
        return animator;
    }
}
