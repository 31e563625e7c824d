/*
 * Drives SettingActivity, which hosts SettingFragment, and AboutActivity, tapping rows and
 * checking the intent each one starts. tap clicks a view, drains the main looper and pops the next
 * started-activity intent. tapLater first sleeps just over a second of wall clock, so rows that
 * drop quick repeat taps still respond. The second test switches the server state on, so the
 * remove-ad entry appears, and restores it in a finally block.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.BFYMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings: SettingActivity hosting SettingFragment, and AboutActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingActivity settings;

    /** A tap; gives the screen it started. */
    private Intent tap(int id) {
        settings.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the queue and returns null if nothing was
        // started.
        return shadowOf(settings).getNextStartedActivity();
    }

    /** About, feedback, more apps and share drop a tap within a second (wall clock) of another. */
    private Intent tapLater(int id) throws InterruptedException {
        Thread.sleep(1001);
        return tap(id);
    }

    @Test
    public void aboutFeedbackMoreAppsScoreShareCloseBannerAndBack() throws Exception {
        // The shared Debounce state is reset so that the first taps here are not dropped.
        Debounce.reset();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // AboutActivity is built from the intent the about row started, so it receives whatever
        // extras that row sent.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, tap(R.id.rly_l_about)).setup().get();
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());

        // The score row is not among the debounced rows, so it is tapped straight after about
        // without waiting.
        assertEquals("market://details?id=com.vr9.cv62.tvl", tap(R.id.rly_score).getDataString());
        Intent feedback = tapLater(R.id.rly_feedback);
        assertEquals(Intent.ACTION_VIEW, feedback.getAction());
        assertTrue(feedback.getDataString().contains("feedback"));
        // The more-apps row is hidden on this screen; its handler still opens the page.
        assertEquals(View.GONE, settings.findViewById(R.id.rly_moreapp).getVisibility());
        assertTrue(tapLater(R.id.rly_moreapp).getDataString().contains("moreapp"));
        Intent share = tapLater(R.id.rly_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps an ACTION_SEND intent in its EXTRA_INTENT extra.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Closing the banner hides the banner, its close button and the ad image.
        tap(R.id.iv_close);
        for (int id : new int[]{R.id.banner_more, R.id.iv_close, R.id.iv_ad}) {
            assertEquals(View.GONE, settings.findViewById(id).getVisibility());
        }
        tap(R.id.iv_back);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void removeAdEntryOpensTheOffer() throws Exception {
        Debounce.reset();
        // The server state is switched on before the activity is built, so the pro entry is
        // visible; the finally block switches it off even if an assertion fails.
        BFYMethod.setServerState(true, false);
        try {
            settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertEquals(View.VISIBLE, settings.findViewById(R.id.csl_setting_pro).getVisibility());
            tap(R.id.csl_setting_pro);
            // Tapping the pro entry shows the remove-ad offer.
            assertNotNull(settings.findViewById(R.id.rtl_remove_ad));
        } finally {
            BFYMethod.setServerState(false, false);
        }
    }
}
