// Stand-in for the animator of the ParticleSmasher view-explosion renderer, which no registry
// serves. A renderer, so a plain stand-in: it draws no particles; start() fades the view out and
// leaves it invisible. Style and spread are kept as given.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

public class SmashAnimator {

    private static final long DURATION = 500;

    private final Activity activity;
    private final View view;
    private int style;
    private float horizontalMultiple = 1f;
    private float verticalMultiple = 1f;

    public SmashAnimator(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public SmashAnimator setStyle(int style) {
        this.style = style;
        return this;
    }

    public SmashAnimator setHorizontalMultiple(float multiple) {
        this.horizontalMultiple = multiple;
        return this;
    }

    public SmashAnimator setVerticalMultiple(float multiple) {
        this.verticalMultiple = multiple;
        return this;
    }

    public void start() {
        if (activity.isFinishing()) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
    }
}
