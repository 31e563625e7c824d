/*
 * Opens NewActivity, which hosts the checklist, after optionally storing a "check" preference. It
 * reads each CheckView row's state label to assert which rows show as checked, along with the
 * percentage text below them.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.view.CheckView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checklist: NewActivity hosting CheckFragment. */
@RunWith(RobolectricTestRunner.class)
public class CheckListTest {

    /**
     * The config must be attached before PreferenceUtil writes. A null check string writes
     * nothing.
     */
    private NewActivity open(String check) {
        BFYConfig.attach(RuntimeEnvironment.getApplication());
        if (check != null) {
            PreferenceUtil.put("check", check);
        }
        NewActivity activity = Robolectric.buildActivity(NewActivity.class).setup().get();
        // Runs the main looper so that the fragment has filled in its rows before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String state(NewActivity activity, int id) {
        ViewGroup row = (CheckView) activity.findViewById(id);
        // Child 1 is the state label, because CheckView adds it after the title.
        return ((TextView) row.getChildAt(1)).getText().toString();
    }

    @Test
    public void storedItemsShowCheckedWithTheirShare() {
        // Each character is an item index, and row i + 1 shows index i, so 0, 3, 5 and 7 mark rows
        // 1, 4, 6 and 8. Four of nine items gives 44%.
        NewActivity activity = open("0357");
        int[] ids = {R.id.cv_1, R.id.cv_2, R.id.cv_3, R.id.cv_4, R.id.cv_5, R.id.cv_6, R.id.cv_7, R.id.cv_8, R.id.cv_9};
        StringBuilder checked = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            if (state(activity, ids[i]).equals("已排查")) checked.append(i + 1);
        }
        assertEquals("1468", checked.toString());
        assertEquals("镜子", ((TextView) ((ViewGroup) activity.findViewById(R.id.cv_5)).getChildAt(0)).getText().toString());
        assertEquals("已排查 44%", ((TextView) activity.findViewById(R.id.tv_percent)).getText().toString());
    }

    @Test
    public void nothingStoredShowsNoneChecked() {
        // No preference is written, so no row is checked and the share is 0%.
        NewActivity activity = open(null);
        assertEquals("未排查", state(activity, R.id.cv_1));
        assertEquals("未排查", state(activity, R.id.cv_9));
        assertEquals("已排查 0%", ((TextView) activity.findViewById(R.id.tv_percent)).getText().toString());
    }
}
