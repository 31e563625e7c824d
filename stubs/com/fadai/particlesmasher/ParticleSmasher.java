// Stand-in for the ParticleSmasher view-explosion renderer (com.fadai.particlesmasher), which no
// registry serves. A renderer, so a plain stand-in: with(view) gives the animator that makes the
// view vanish, reShowView(view) puts the view back as it was.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

public class ParticleSmasher {

    private final Activity activity;

    public ParticleSmasher(Activity activity) {
        this.activity = activity;
    }

    /** Restores a smashed view: visible, opaque, unscaled. */
    public void reShowView(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setVisibility(View.VISIBLE);
    }

    /** The animator that smashes view once started. */
    public SmashAnimator with(View view) {
        return new SmashAnimator(activity, view);
    }
}
