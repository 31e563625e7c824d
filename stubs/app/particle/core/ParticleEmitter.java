// Stand-in for the Leonids particle renderer, kept under the class name the
// project calls; no registry serves it. A renderer, so a plain stand-in: it keeps the settings
// and oneShot draws nothing.
package app.particle.core;

import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

public class ParticleEmitter {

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

    public ParticleEmitter(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    public ParticleEmitter setSpeedRange(float min, float max) {
        this.speedMin = min;
        this.speedMax = max;
        return this;
    }

    public ParticleEmitter setScaleRange(float min, float max) {
        this.scaleMin = min;
        this.scaleMax = max;
        return this;
    }

    public ParticleEmitter setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
        return this;
    }

    public ParticleEmitter setRotationSpeedRange(float min, float max) {
        this.rotationSpeedMin = min;
        this.rotationSpeedMax = max;
        return this;
    }

    public ParticleEmitter setFadeOut(long millis, Interpolator interpolator) {
        this.fadeOutMillis = millis;
        this.fadeOutInterpolator = interpolator;
        return this;
    }

    /** Would burst count particles from the centre of emitter; nothing is drawn here. */
    public void oneShot(View emitter, int count) {
    }
}
