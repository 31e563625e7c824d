/*
 * Checks the tools tab's tiles, where each tap either opens an activity, read back through
 * opened(), or shows the location explainer, read through explainer(). openTools resets the static
 * debounce and the reward dialogs' permission flag before building MainActivity. adsOff turns the
 * ad state back off, because BFYMethod's server state outlives a test. The tiles drop a tap that
 * comes within a second of the last one on the real clock, so tests that tap tiles in a row sleep
 * in between.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.vr9.cv62.tvl.application.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.rewarddialog.RewardDialogs;

/** The tools tab: NewFragment, the first tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTabTest {

    private MainActivity main;

    @Before
    public void openTools() throws Exception {
        // Debounce state is static and would otherwise carry the previous test's last-tap time
        // into this one.
        Debounce.reset();
        // Also static, so it is cleared before each test builds its activity.
        RewardDialogs.isPermissionShowing = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void adsOff() {
        BFYMethod.setServerState(false, false);
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        // 500 ms of looper time runs any work the tap posted with a delay up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The tiles drop a tap within a second (wall clock) of the last one. */
    private static void waitASecond() throws InterruptedException {
        Thread.sleep(1001);
    }

    private String opened() {
        // Pops the next started intent, so each call consumes one; null means the tap opened
        // nothing.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private String explainer() {
        TextView content = main.findViewById(R.id.tvContent);
        // tvContent is looked up in the whole activity; null means no explainer is showing.
        return content == null ? null : content.getText().toString();
    }

    @Test
    public void settingsTileOneWithLocationAndTileThreeOpenTheirScreens() {
        tap(R.id.iv_setting);
        assertEquals(SettingActivity.class.getName(), opened());
        tap(R.id.iv_one);
        assertEquals("位置权限：用于获取WIFI信息！", explainer());
        tap(R.id.tvKnow);
        // Tapping know leads to the system request; its code is passed back unchanged to the
        // result callback below.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1121, request.requestCode);
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        // Granting alone does not notify the activity, so the result callback is invoked by hand,
        // with 0 being PERMISSION_GRANTED for both permissions.
        main.onRequestPermissionsResult(1121, request.requestedPermissions, new int[]{0, 0});
        assertEquals(NetworkDetailActivity.class.getName(), opened());
        tap(R.id.iv_three);
        assertEquals(NewActivity.class.getName(), opened());
    }

    /**
     * Declining the explainer still opens the detail screen, and a second tap of tile one goes
     * straight there. Tile two opens the remove-ads view while ads are on, and otherwise asks for
     * location before opening the speed test.
     */
    @Test
    public void notNowStillOpensAndTileTwoOffersRemoveAdsOnlyWhileAdsAreOn() throws InterruptedException {
        tap(R.id.iv_one);
        tap(R.id.tvNotKnow);
        assertEquals(NetworkDetailActivity.class.getName(), opened());
        waitASecond();
        tap(R.id.iv_one);
        // After declining once, the second tap of tile one shows no explainer and opens the screen
        // directly.
        assertNull(explainer());
        assertEquals(NetworkDetailActivity.class.getName(), opened());

        // With ads on, tile two shows the remove-ads view and starts no activity.
        BFYMethod.setServerState(true, false);
        waitASecond();
        tap(R.id.iv_two);
        assertNotNull(main.findViewById(R.id.rtl_remove_ad));
        assertNull(opened());
        // The view is dismissed before ads go off again.
        tap(R.id.tv_no_use);
        BFYMethod.setServerState(false, false);
        waitASecond();
        tap(R.id.iv_two);
        // With ads off, the same tile shows the location explainer, and declining it still opens
        // SpeedTestActivity.
        assertEquals("位置权限：用于获取WIFI信息！", explainer());
        tap(R.id.tvNotKnow);
        assertEquals(SpeedTestActivity.class.getName(), opened());
    }

    @Test
    public void announcedUpdateShowsTheBadgeInsteadOfTheDot() {
        // Both params are set before MainActivity is built, because the update state is read while
        // it sets up.
        BFYConfig.setOtherParam("updateVersion", "99");
        BFYConfig.setOtherParam("PrivacyPolicy", "1");
        try {
            MainActivity updated = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, updated.findViewById(R.id.iv_new_update).getVisibility());
            // While the badge shows, the tools fragment's dot is hidden.
            assertEquals(View.GONE, updated.newFragment.requireView().findViewById(R.id.iv_point).getVisibility());
        } finally {
            // The finally restores both params and App.hasUpdate, all of them static, even when an
            // assertion fails.
            BFYConfig.setOtherParam("updateVersion", null);
            BFYConfig.setOtherParam("PrivacyPolicy", null);
            App.hasUpdate = false;
        }
    }
}
