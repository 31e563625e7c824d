/*
 * Opens MainActivity's Wi-Fi tab by tapping its tab button. It checks three things: that the
 * banner is visible and then hides when no ad arrives, that the speed-test button starts
 * SpeedTestActivity, and that a result from the network detail screen shows the disconnected
 * label. Before each test the click debouncer is turned back on. After each test ads are turned
 * off, the ad parameters are cleared and the looper is drained, so nothing queued reaches the next
 * test.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bellafen.adlibrary.BFYAdMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The Wi-Fi tab's banner, its speed-test button and its state after a
 * disconnect from the network detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeButtonsTest {

    private MainActivity main;

    @Before
    public void clicksOn() throws Exception {
        Debounce.reset();
    }

    /** Opens the Wi-Fi tab; its views exist when this returns, before the looper runs on. */
    private void openWifiTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // executePendingTransactions attaches the tab's fragment at once, so its views can be
        // found without running the looper.
        main.findViewById(R.id.rl_main_beats).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
    }

    @After
    public void adsOff() {
        BFYMethod.setServerState(false, false);
        BFYConfig.setOtherParam("adServer", null);
        BFYAdMethod.isUnInit = false;
        // Runs anything still queued on the main looper before the next test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerAsksForAnAdAndHidesWhenNoneComes() {
        // Turns ads on with one platform and marks that platform as started.
        BFYMethod.setServerState(true, false);
        BFYConfig.setOtherParam("adServer", "youlianghui");
        BFYAdMethod.isUnInit = true;
        openWifiTab();
        View banner = main.findViewById(R.id.banner_container);
        // The banner is visible right after opening. After one second of looper time with no ad,
        // it is gone.
        assertEquals(View.VISIBLE, banner.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void speedTestButtonOpensTheSpeedTestWithAdsOff() {
        openWifiTab();
        // Lets the tab finish its queued setup before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_speed_test).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SpeedTestActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void disconnectFromTheDetailShowsDisconnected() {
        openWifiTab();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_network_detail).performClick();
        // The detail screen is started for a result, so the test reads it from the for-result
        // queue.
        Intent detail = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NetworkDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Sends back result code 101 with no data, which the tab is expected to show as a
        // disconnected state.
        shadowOf(main).receiveResult(detail, 101, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("断开连接", main.homeFragment.tv_state_wifi.getText().toString());
    }
}
