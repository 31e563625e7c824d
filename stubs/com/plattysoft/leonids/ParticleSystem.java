// Stand-in for the Leonids particle renderer (com.plattysoft.leonids), which no registry serves.
// A renderer, so a plain stand-in: it keeps the settings and oneShot draws nothing.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private float speedMin;
    private float speedMax;
    private float scaleMin;
    private float scaleMax;
    private float acceleration;
    private int accelerationAngle;
    private float rotationSpeedMin;
    private float rotationSpeedMax;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedRange(float min, float max) {
        this.speedMin = min;
        this.speedMax = max;
        return this;
    }

    public ParticleSystem setScaleRange(float min, float max) {
        this.scaleMin = min;
        this.scaleMax = max;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float min, float max) {
        this.rotationSpeedMin = min;
        this.rotationSpeedMax = max;
        return this;
    }

    public ParticleSystem setFadeOut(long millis, Interpolator interpolator) {
        this.fadeOutMillis = millis;
        this.fadeOutInterpolator = interpolator;
        return this;
    }

    /** Would burst count particles from the centre of emitter; nothing is drawn here. */
    public void oneShot(View emitter, int count) {
    }
}
