/*
 * Drives the flow from a checklist row to its guide and then to the check screen. When the camera
 * is not yet granted, the flow passes through the camera explainer and permission request.
 * Afterwards the tests assert the stored "check" string, the row's label and the percentage.
 * Before each test, static click and dialog state is cleared and the config is attached, so taps
 * and the explainer behave the same in every test.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.rewarddialog.RewardDialogs;

/** The checklist's guide and check: item → GuideMainActivity → CheckActivity. */
@RunWith(RobolectricTestRunner.class)
public class GuideCheckTest {

    @Before
    public void reset() {
        BaseActivity.lastClickTime = 0;
        RewardDialogs.isPermissionShowing = false;
        BFYConfig.attach(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that from started last, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Asserts which screen was started, then builds it from that same intent so its extras
        // reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns null when the view is absent, which lets a test assert that the explainer never
        // appeared.
        return view == null ? null : view.getText().toString();
    }

    /** Taps item 3 (the fourth row) and opens its guide. */
    private static GuideMainActivity openGuide(NewActivity list) {
        // Taps the fourth row, which this test expects to carry item 3.
        list.findViewById(R.id.cv_4).performClick();
        GuideMainActivity guide = next(list, GuideMainActivity.class);
        assertEquals("空调出风口", text(guide, R.id.tv_title));
        // The looper is run after the tap so that either the explainer or the check screen has
        // appeared.
        guide.findViewById(R.id.tv_go_check).performClick();
        idle();
        return guide;
    }

    private static void finishCheck(GuideMainActivity guide) {
        CheckActivity check = next(guide, CheckActivity.class);
        assertEquals("空调出风口", text(check, R.id.tv_title));
        // Finishing the check is expected to close both the check screen and the guide.
        check.findViewById(R.id.tv_finish_check).performClick();
        idle();
        assertTrue(check.isFinishing());
        assertTrue(guide.isFinishing());
    }

    private static NewActivity openList() {
        NewActivity list = Robolectric.buildActivity(NewActivity.class).setup().get();
        idle();
        return list;
    }

    private static String row(NewActivity list, int id) {
        return ((TextView) ((ViewGroup) list.findViewById(id)).getChildAt(1)).getText().toString();
    }

    @Test
    public void checkingItemThreeAsksForTheCameraMarksItAndClosesTheGuide() {
        NewActivity list = openList();
        GuideMainActivity guide = openGuide(list);
        assertEquals("相机权限：用于获取实景！", text(guide, R.id.tvContent));
        guide.findViewById(R.id.tvKnow).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(guide).getLastRequestedPermission();
        // 1012 is the request code the guide uses when it asks for the camera.
        assertEquals(1012, request.requestCode);
        shadowOf(guide.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        guide.onRequestPermissionsResult(1012, request.requestedPermissions, new int[]{0});
        finishCheck(guide);
        // Starting from nothing stored, checking item 3 stores "3". One of nine items gives 11%.
        assertEquals("3", PreferenceUtil.getString("check", ""));
        assertEquals("已排查", row(list, R.id.cv_4));
        assertEquals("已排查 11%", text(list, R.id.tv_percent));
    }

    @Test
    public void withTheCameraHeldTheCheckOpensAtOnceAndAnItemCountsOnce() {
        // With the camera already granted, the guide shows no explainer and moves straight on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Item 3 is already stored, so finishing its check again leaves "03" unchanged. Two of
        // nine items gives 22%.
        PreferenceUtil.put("check", "03");
        NewActivity list = openList();
        GuideMainActivity guide = openGuide(list);
        assertNull(text(guide, R.id.tvContent));
        finishCheck(guide);
        assertEquals("03", PreferenceUtil.getString("check", ""));
        assertEquals("已排查 22%", text(list, R.id.tv_percent));
    }
}
