/*
 * Opens RewardDialogs' permission explainer dialogs on a NewActivity host and records which
 * callback each answer fires. show(tag) opens the dialog for a tag, drains the looper and returns
 * the dialog's content text, or null when no content view can be found. outcomes gathers the
 * callback words in order, each followed by a space, so a whole answer sequence can be compared as
 * one string.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.rewarddialog.PermissionCallback;
import app.rewarddialog.RewardDialogs;

/** The permission explainers. */
@RunWith(RobolectricTestRunner.class)
public class PermissionExplainerTest {

    private NewActivity host;
    private final StringBuilder outcomes = new StringBuilder();
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted() {
            outcomes.append("granted ");
        }

        @Override
        public void onDenied() {
            outcomes.append("denied ");
        }
    };

    @Before
    public void openHost() {
        // The static flag is reset before the host is built, so a dialog left over from another
        // test cannot carry over.
        RewardDialogs.isPermissionShowing = false;
        host = Robolectric.buildActivity(NewActivity.class).setup().get();
    }

    private String show(int tag) {
        RewardDialogs.showPermissionDialog(host, tag, callback);
        shadowOf(Looper.getMainLooper()).idle();
        TextView content = host.findViewById(R.id.tvContent);
        return content == null ? null : content.getText().toString();
    }

    @Test
    public void eachTagExplainsItsOwnPermission() {
        // Tags 1, 3 and 8 each show their own text. tvKnow fires onGranted and tvNotKnow fires
        // onDenied, and each answer closes the dialog before the next show.
        assertEquals("位置权限：用于获取WIFI信息！", show(1));
        host.findViewById(R.id.tvKnow).performClick();
        assertEquals("相机权限、储存权限：用于使用手机摄像头功能扫描二维码！", show(3));
        host.findViewById(R.id.tvNotKnow).performClick();
        assertEquals("相机权限：用于获取实景！", show(8));
        host.findViewById(R.id.tvKnow).performClick();
        assertEquals("granted denied granted ", outcomes.toString());
    }

    @Test
    public void aTagAnsweredBeforeOnlyShowsItsToast() {
        // After tag 33 is refused once, a second request for the same tag shows no dialog and only
        // a toast. It fires no callback, so outcomes stays at a single "denied ".
        show(33);
        host.findViewById(R.id.tvNotKnow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(show(33));
        assertEquals("请到系统设置中开启位置权限！", ToastText.latest());
        assertEquals("denied ", outcomes.toString());
    }
}
