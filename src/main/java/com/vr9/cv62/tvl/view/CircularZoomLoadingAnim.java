/*
 * Draws a filled circle centred in the view, with a radius of half the smaller side times scale.
 * startLoading runs an endless ValueAnimator that moves scale from 0.3 to 1 and back, 600 ms each
 * way, and redraws the view on every frame. stopLoading cancels the animator and redraws at full
 * size. Detaching from the window calls stopLoading.
 */
package com.vr9.cv62.tvl.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading mark: a blue circle that grows and shrinks while loading.
 */
public class CircularZoomLoadingAnim extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float scale = 1F;

    public CircularZoomLoadingAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    /**
     * Starts the zoom; a running one goes on.
     */
    public void startLoading() {
        // Because of this check, repeated calls do nothing. stopLoading clears the field, so a
        // later call builds a fresh animator.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0.3F, 1F);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            scale = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopLoading() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Once stopped, the circle rests at full size rather than at the last animated scale.
        scale = 1F;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator from going on invalidating a view that is no longer attached.
        stopLoading();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 100×60 view at scale 0.3 draws a circle of radius 30 × 0.3 = 9 at (50,
        // 30).
        canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, Math.min(getWidth(), getHeight()) / 2F * scale, paint);
    }
}
