/*
 * Runs RewardDialogs' remove-ad offer and task dialogs on a NewActivity host, with the server
 * state switched on before each test and off after. No ad fills in this environment, so each video
 * flow ends on the try-again toast, and the reward lambda never appends to rewards. Time moves
 * only on the main looper's virtual clock, through idle.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.BFYMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.rewarddialog.RewardDialogs;

/** The remove-ad rewards: no ad is ever filled here. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    private NewActivity host;
    private final StringBuilder rewards = new StringBuilder();

    @Before
    public void adsOn() {
        // The server state is set before the host is built and switched back in @After, because
        // the setting outlives a single test.
        BFYMethod.setServerState(true, false);
        host = Robolectric.buildActivity(NewActivity.class).setup().get();
    }

    @After
    public void adsOff() {
        BFYMethod.setServerState(false, false);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void offerThenUnwatchedVideoAsksToTryAgain() {
        RewardDialogs.showRemoveAdDialogSafely(host, () -> rewards.append("reward"));
        host.findViewById(R.id.rtl_remove_ad).performClick();
        // Tapping the offer shows a dialog while the video loads.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(4100);
        // After 4.1 seconds of virtual time with no ad, the try-again toast appears, no reward is
        // granted and the offer view is still present.
        assertEquals(host.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertEquals("", rewards.toString());
        assertNotNull(host.findViewById(R.id.rtl_remove_ad));
    }

    @Test
    public void taskDialogsCountDownThenStartTheVideo() {
        RewardDialogs.showTaskTwoDialog(host, false, () -> rewards.append("reward"));
        TextView countdown = host.findViewById(R.id.tv_open);
        idle(1100);
        // After 1.1 seconds, the countdown shows a single digit from 1 to 5, and no video dialog
        // has opened yet.
        assertTrue(countdown.getText().toString().matches("[1-5]"));
        assertNull(ShadowDialog.getLatestDialog());
        idle(4000);
        // About four seconds later, the countdown has run out and the video dialog is showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(4100);
        assertEquals(host.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertEquals("", rewards.toString());
    }

    @Test
    public void firstTaskButtonStartsTheVideo() {
        RewardDialogs.showFirstLastTaskDialog(host, true, () -> rewards.append("reward"));
        // With the flag set to true, the dialog shows this title text.
        assertEquals("完成第二个任务", ((TextView) host.findViewById(R.id.tv_sure_title)).getText().toString());
        host.findViewById(R.id.btn_get_pro).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
