/*
 * Tests the launch through SplashActivity. The paths covered are: the first-launch explainer and
 * permission request, the delay before MainActivity when Wi-Fi is on, and FirstActivity when Wi-Fi
 * is off. It also covers declining with not-now, a splash ad that gets no fill, and the Wi-Fi-off
 * banner on FirstActivity. Before each test the debouncer and the dialog flag are reset and the
 * system Wi-Fi service is fetched; its enabled state decides which screen follows the splash.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.ttad.TTAdManagerHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.rewarddialog.PrefsHelper;
import app.rewarddialog.RewardDialogs;

/** The launch, its splash ad and the Wi-Fi-off screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private WifiManager wifi;

    @Before
    public void nothingShowing() throws Exception {
        Debounce.reset();
        RewardDialogs.isPermissionShowing = false;
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    private static void idle(long millis) {
        // idleFor moves the looper's clock forward, so that delayed posts fall due and run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Gives the splash 300 ms to show its content before the test looks at it.
        idle(300);
        return splash;
    }

    /** The next screen of the app started (the system's permission request is passed over). */
    private static String next(SplashActivity splash) {
        Intent intent;
        // Started intents without a component are skipped until an app screen or the end of the
        // queue is reached.
        do {
            intent = shadowOf(splash).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchExplainsAsksThenOpensMainWithWifiOn() {
        wifi.setWifiEnabled(true);
        SplashActivity splash = launch();
        assertTrue(((TextView) splash.findViewById(R.id.tvContent)).getText().toString().startsWith("存储权限"));
        splash.findViewById(R.id.tvKnow).performClick();
        idle(100);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // 1315 is the request code the splash uses for its storage and phone-state permissions.
        assertEquals(1315, request.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Both permissions are reported as granted (0).
        splash.onRequestPermissionsResult(1315, request.requestedPermissions, new int[]{0, 0});
        idle(1000);
        // No screen has started 1 s after the answer; MainActivity has started 1.6 s after it.
        assertNull(next(splash));
        idle(600);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        // Granting records PhoneState as true in PrefsHelper.
        assertTrue(PrefsHelper.getBoolean("PhoneState", false));
    }

    @Test
    public void laterLaunchSkipsTheExplainerAndOpensFirstActivityWithWifiOff() {
        wifi.setWifiEnabled(false);
        // On the first launch, Know is tapped and the request is left unanswered. The launch after
        // that is expected to show no explainer.
        launch().findViewById(R.id.tvKnow).performClick();
        SplashActivity again = launch();
        assertNull(again.findViewById(R.id.tvContent));
        // With Wi-Fi off, the next screen after 1.6 s is FirstActivity.
        idle(1600);
        assertEquals(FirstActivity.class.getName(), next(again));
    }

    @Test
    public void notNowClosesTheSplash() {
        SplashActivity splash = launch();
        splash.findViewById(R.id.tvNotKnow).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void afterNotNowTheExplainerComesBackAndKnowGoesOnWithoutAsking() {
        wifi.setWifiEnabled(true);
        // Not-now is tapped on two launches in a row. The third launch shows the explainer again,
        // and Know then requests no permission.
        launch().findViewById(R.id.tvNotKnow).performClick();
        SplashActivity again = launch();
        again.findViewById(R.id.tvNotKnow).performClick();
        assertTrue(again.isFinishing());
        SplashActivity third = launch();
        third.findViewById(R.id.tvKnow).performClick();
        assertNull(shadowOf(third).getLastRequestedPermission());
        idle(1600);
        assertEquals(MainActivity.class.getName(), next(third));
    }

    @Test
    public void withAdsOnTheSplashAdIsAskedForAndNoAdGoesOnToMain() {
        // Clears the static started flags of both ad platforms, then turns ads on with both
        // platforms, their ids and a splash setting.
        BFYAdMethod.isTtInit = false;
        BFYAdMethod.isTTInitSuccess = false;
        BFYAdMethod.isUnInit = false;
        TTAdManagerHolder.sInit = false;
        BFYMethod.setServerState(true, false);
        BFYConfig.setOtherParam("adServer", "chuanshanjia_youlianghui");
        BFYConfig.setOtherParam("adJson", "{\"tt_id\":\"1\",\"gdt_id\":\"2\",\"tt_splash_id\":\"3\",\"gdt_splash_id\":\"4\"}");
        BFYConfig.setOtherParam("splashAd", "one");
        try {
            wifi.setWifiEnabled(true);
            SplashActivity splash = launch();
            splash.findViewById(R.id.tvKnow).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            // Both permissions are reported as denied (-1).
            splash.onRequestPermissionsResult(1315, request.requestedPermissions, new int[]{-1, -1});
            // Both platforms answer "no ad"; the last one keeps the splash up for 3.5 s in all.
            idle(1600);
            // At 1.6 s no countdown timer is running and no screen has started. MainActivity
            // follows by 4.6 s in total.
            assertNull(SplashActivity.getCountDownTimer(splash));
            assertNull(next(splash));
            idle(3000);
            assertEquals(MainActivity.class.getName(), next(splash));
        } finally {
            // Turns ads off and clears each parameter that this test set.
            BFYMethod.setServerState(false, false);
            for (String key : new String[]{"adServer", "adJson", "splashAd"}) {
                BFYConfig.setOtherParam(key, null);
            }
        }
    }

    @Test
    public void bannerOnFirstActivitySwitchesWifiOnAndOpensMain() {
        wifi.setWifiEnabled(false);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Wi-Fi stays off until the banner is tapped. The tap turns it on, starts MainActivity and
        // finishes FirstActivity.
        assertFalse(wifi.isWifiEnabled());
        first.findViewById(R.id.rl_wifi_discorrect).performClick();
        assertTrue(wifi.isWifiEnabled());
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
    }
}
