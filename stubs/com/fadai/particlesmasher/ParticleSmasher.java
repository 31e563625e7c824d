// Stand-in for the ParticleSmasher view-explosion renderer (com.fadai.particlesmasher), called
// here under obfuscated member names that no served release has. A renderer, so a plain stand-in:
// d(view) gives the operator that makes the view vanish, c(view) puts the view back as it was.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

import app.smash.anim.SmashOperator;

public class ParticleSmasher {

    private final Activity activity;

    public ParticleSmasher(Activity activity) {
        this.activity = activity;
    }

    /** Restores a smashed view: visible, opaque, unscaled. */
    public void c(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setVisibility(View.VISIBLE);
    }

    /** The operator that smashes view once started. */
    public SmashOperator d(View view) {
        return new SmashOperator(activity, view);
    }
}
