package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The upload dial (blue), drawn as DashboardView.
 */
public class DashboardViewBlue extends DashboardView {
    public DashboardViewBlue(Context context, AttributeSet attrs) {
        super(context, attrs, Color.rgb(0x1E, 0x88, 0xE5));
    }
}
