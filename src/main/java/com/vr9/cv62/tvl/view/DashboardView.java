package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A speed dial on the 350 to 950 scale the speed-test screen computes: a grey track, the arc up to
 * the value in the dial's colour and a needle at the value. The download dial (green).
 */
public class DashboardView extends View {
    public static final int MIN_VALUE = 350;
    public static final int MAX_VALUE = 950;
    /**
     * The dial opens at the lower left and sweeps 240 degrees clockwise to the lower right.
     */
    public static final float START_ANGLE = 150F;
    public static final float SWEEP_ANGLE = 240F;

    public int creditValue = MIN_VALUE;
    private final int color;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, Color.rgb(0x1E, 0xA4, 0x09));
    }

    public DashboardView(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        this.color = color;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Values outside 350 to 950 are held at the nearer end.
     */
    public void setCreditValue(int value) {
        creditValue = Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
        invalidate();
    }

    /**
     * The same bands as the speed-test screen's needle: 350 to 550 span 48 degrees, each of the next
     * three 50-unit bands 48 degrees, and 700 to 950 the last 48.
     */
    public static float angleOf(int value) {
        if (value > 700) return 192F + 0.192F * (value - 700);
        if (value > 550) return 48F + 0.96F * (value - 550);
        return 0.24F * (value - MIN_VALUE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 16F;
        float radius = Math.min(getWidth(), getHeight()) / 2F - stroke;
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, paint);
        float angle = angleOf(creditValue);
        paint.setColor(color);
        canvas.drawArc(oval, START_ANGLE, angle, false, paint);
        double needle = Math.toRadians(START_ANGLE + angle);
        paint.setStrokeWidth(stroke / 2);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(cx, cy, cx + (float) (radius * 0.8 * Math.cos(needle)), cy + (float) (radius * 0.8 * Math.sin(needle)), paint);
    }
}
