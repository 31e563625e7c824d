/*
 * A horizontal checklist row with a title on the left and a state label on the right. setData
 * stores an index and shows that index's entry from AppConstants.GUIDE_TITLES. A tap passes the
 * stored index to GuideMainActivity.startActivity. setChecked switches the right-hand label
 * between its two texts and colours, and every row starts unchecked.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vr9.cv62.tvl.GuideMainActivity;

import app.lorvizo.main.common.util.AppConstants;

/**
 * One checklist row: the title of item index and whether it has been checked. A tap opens the
 * item's guide.
 */
public class CheckView extends LinearLayout {
    /**
     * The click listener reads this field at tap time, so a row tapped before setData opens item
     * 0, the int default.
     */
    public int index;
    private final TextView titleView;
    private final TextView stateView;

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 12 dp to pixels. For example, density 2.0 gives 24 px of padding on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        // A width of 0 with weight 1 gives the title all the space the state label leaves over.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        stateView = new TextView(context);
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setChecked(false);
        setOnClickListener(view -> GuideMainActivity.startActivity(getContext(), index));
    }

    public void setData(int index) {
        this.index = index;
        // The index must lie within GUIDE_TITLES, or the array access throws.
        titleView.setText(AppConstants.GUIDE_TITLES[index]);
    }

    public void setChecked(boolean checked) {
        stateView.setText(checked ? "已排查" : "未排查");
        stateView.setTextColor(checked ? Color.rgb(0x1E, 0xA4, 0x09) : Color.GRAY);
    }
}
