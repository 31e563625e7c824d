/*
 * Checks the ad library's static behaviour under Robolectric. It covers how ad JSON without ids
 * leaves every platform unstarted, the order of splash callbacks when no platform runs, and the
 * splash screen shown on return from the background when ads are on. It also checks how the
 * download switches read their strings. Before each test, the static started flags are cleared so
 * that no earlier test's platform state carries over.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.SplashAdCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Ads and the ad library's own rules that they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {

    /**
     * These flags are static and outlive any single test.
     */
    @Before
    public void noPlatformStarted() {
        BFYAdMethod.isTtInit = false;
        BFYAdMethod.isTTInitSuccess = false;
        BFYAdMethod.isUnInit = false;
    }

    @Test
    public void adCodesWithoutIdsStartNoPlatform() {
        // The ad JSON "{}" holds no platform ids, so no platform gets started.
        BFYAdMethod.initAd(RuntimeEnvironment.getApplication(), "channel", true, "{}", false);
        assertFalse(BFYAdMethod.isTtInit);
        assertFalse(BFYAdMethod.isUnInit);
        assertTrue(BFYAdMethod.isNotInitAd());
    }

    @Test
    public void splashWithNoPlatformLetsTheScreenGo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        // Each callback appends a tag, so the assertion checks both which callbacks ran and their
        // order.
        BFYAdMethod.showSplashAd(activity, new FrameLayout(activity), "chuanshanjia", "{}", false, "one", new SplashAdCallBack() {
            @Override
            public void OnShow(boolean isSuccess) {
                calls.append("show ");
            }

            @Override
            public void OnClick() {
            }

            @Override
            public void OnError(boolean isSuccess, String msg, int code) {
                calls.append("error ").append(code).append(' ');
            }

            @Override
            public void skipNextPager() {
                calls.append("skip ");
            }
        });
        // With no platform running, the screen is released first, then an error with code -999
        // follows, and OnShow is never called.
        assertEquals("skip error -999 ", calls.toString());
    }

    @Test
    public void returnFromBackgroundShowsSplashAdWhichClosesWithNoAd() throws Exception {
        // Turns ads on for this test. The finally block turns them off again for the tests after
        // it.
        BFYMethod.setServerState(true, false);
        try {
            ActivityController<NewActivity> screen = Robolectric.buildActivity(NewActivity.class).setup();
            screen.pause().stop();
            // App measures the time away with the wall clock.
            Thread.sleep(701);
            // Restart and resume are the path an activity takes when the app returns from the
            // background.
            screen.restart().resume();
            // Gives the app 200 ms to start the splash ad screen.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(screen.get()).getNextStartedActivity();
            assertEquals(SplashAdActivity.class.getName(), next.getComponent().getClassName());
            SplashAdActivity ad = Robolectric.buildActivity(SplashAdActivity.class, next).setup().get();
            // With no ad available, the ad screen is expected to finish within 4 s.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            assertTrue(ad.isFinishing());
        } finally {
            BFYMethod.setServerState(false, false);
        }
    }

    @Test
    public void downloadSwitchesReadOffOnly() {
        // Only the exact lowercase "off" gives 0. "OFF" and null both give 1.
        BFYAdMethod.IsShowDownloadTypePopup("off");
        assertEquals(0, BFYAdMethod.download_type_popup);
        BFYAdMethod.IsShowDownloadTypePopup("OFF");
        assertEquals(1, BFYAdMethod.download_type_popup);
        BFYAdMethod.IsShowDownloadTypePopup(null);
        assertEquals(1, BFYAdMethod.download_type_popup);
        // For this switch, "off" gives 2 and the empty string gives 1.
        BFYAdMethod.IsSplashFullScreenClick("off");
        assertEquals(2, BFYAdMethod.download_button);
        BFYAdMethod.IsSplashFullScreenClick("");
        assertEquals(1, BFYAdMethod.download_button);
    }
}
