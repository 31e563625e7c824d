package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The speed-test screen's main dial (orange), drawn as DashboardView.
 */
public class DashboardView2 extends DashboardView {
    public DashboardView2(Context context, AttributeSet attrs) {
        super(context, attrs, Color.rgb(0xFF, 0x8F, 0x00));
    }
}
