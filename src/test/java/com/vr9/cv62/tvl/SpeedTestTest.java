/*
 * Drives the speed-test screen end to end under Robolectric against a LocalSpeedTestServer started
 * for each test. startServer points ServerListFetcher at that server through a system property, so
 * open() must run after it. stopServer winds down the activity before it clears the property and
 * stops the server. Taps go through click(), which waits out the fast-click window on the real
 * clock and then drains the main looper. waitFor() polls with real sleeps because the measurement
 * talks to a real socket while the fragment's UI updates arrive as main-looper messages.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vr9.cv62.tvl.fragment.WIFITestSpeedFragment;
import com.vr9.cv62.tvl.wifi.WiFiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.lorvizo.speedtest.ServerListFetcher;
import speedtest.server.LocalSpeedTestServer;

/**
 * The speed test: SpeedTestActivity hosting WIFITestSpeedFragment, measuring against
 * the local speed-test server (stubs/speedtest/server), which the run's trust store trusts.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    /**
     * Started in startServer and stopped in stopServer, so each test measures against its own
     * server.
     */
    private LocalSpeedTestServer server;
    /**
     * Null until a test calls open(); stopServer only winds down an activity when one was built.
     */
    private ActivityController<SpeedTestActivity> controller;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the OS for any free port, so the list URL is read back from the server
        // instead of being fixed.
        server = LocalSpeedTestServer.start(0);
        // Set before open() so the fragment's fetch of the server list reaches this server; the
        // third test overrides it mid-test.
        System.setProperty(ServerListFetcher.SERVER_LIST_SETTING, server.serverListUrl());
    }

    @After
    public void stopServer() {
        if (controller != null) {
            // The activity is wound down first, while the server it may still be talking to is up.
            controller.pause().stop().destroy();
        }
        // System properties are JVM-wide, so the setting is cleared before the next test class can
        // see it.
        System.clearProperty(ServerListFetcher.SERVER_LIST_SETTING);
        server.stop();
    }

    private WIFITestSpeedFragment open() {
        // setup() takes the activity through create, start, resume and visible; the idle then runs
        // whatever the fragment posted on the way up.
        controller = Robolectric.buildActivity(SpeedTestActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is read straight from the activity's field so tests can check its views and
        // flags directly.
        return controller.get().wifiTestSpeedFragment;
    }

    /** A tap more than the fast-click window (500 ms) after the last. */
    private void click(int id) throws InterruptedException {
        // Thread.sleep moves the real clock; 600 ms clears the 500 ms window with 100 ms to spare.
        Thread.sleep(600);
        controller.get().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock keeping pace with the real one, until done holds (60 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 600 rounds of 100 ms give the 60 s cap; the condition is checked before each round, so
        // one already true costs no wait.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            // The real sleep lets work against the server progress, and idleFor then runs the
            // main-looper messages it posted, with the looper clock moved by the same 100 ms.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more after the loop, so using up all 600 rounds fails the test instead of
        // returning quietly.
        assertTrue(done.getAsBoolean());
    }

    private static double number(TextView view, String unit) {
        // For the text "12.5 MB/s" and the unit " MB/s", the suffix check passes, the substring is
        // "12.5", and it parses to 12.5.
        String text = view.getText().toString();
        // The shown text is the failure message, so a wrong unit reports what was displayed.
        assertTrue(text, text.endsWith(unit));
        return Double.parseDouble(text.substring(0, text.length() - unit.length()));
    }

    private static void assertMeasured(WIFITestSpeedFragment fragment) {
        // Each reading must be strictly positive, so a zero counts as not measured.
        assertTrue(number(fragment.tv_delay, "ms") > 0);
        assertTrue(number(fragment.tv_download, " MB/s") > 0);
        assertTrue(number(fragment.tv_upload, " MB/s") > 0);
        // 350 is where the dashboards rest before a run, as the reset check after test-again
        // shows, so a value above it means the needle moved.
        assertTrue(fragment.dashboard_download.creditValue > 350);
        assertTrue(fragment.dashboard_upload.creditValue > 350);
        // The network-state label the fragment is expected to show for the speeds measured against
        // the local server.
        assertEquals("较慢", fragment.tv_state_network.getText().toString());
    }

    /**
     * Runs one full measurement, then test-again, and checks that the second run resets the screen
     * before it measures anew.
     */
    @Test
    public void startMeasuresAgainstTheServerAndTestAgainRunsAnew() throws Exception {
        WIFITestSpeedFragment fragment = open();
        click(R.id.tv_start_test_speed);
        // The start button hides as soon as the tap is handled, before any result arrives.
        assertEquals(View.INVISIBLE, fragment.tv_start_test_speed.getVisibility());
        waitFor(() -> fragment.csl_result.getVisibility() == View.VISIBLE);
        // Once the run ends, the testing panel is gone and the result panel shows in its place.
        assertEquals(View.GONE, fragment.csl_testing.getVisibility());
        assertMeasured(fragment);

        click(R.id.tv_test_again);
        // Checked right after test-again, before the looper runs further: the result is hidden,
        // the main dashboard is back at 350, and the delay number stays hidden until the new run
        // fills it.
        assertEquals(View.GONE, fragment.csl_result.getVisibility());
        assertEquals(350, fragment.mDashboardView.creditValue);
        assertEquals(View.INVISIBLE, fragment.tv_delay_number.getVisibility());
        waitFor(() -> fragment.csl_result.getVisibility() == View.VISIBLE);
        assertMeasured(fragment);
    }

    /**
     * With no connection at all, neither button may start a run; each may only toast.
     */
    @Test
    public void withoutNetworkStartAndTestAgainOnlyToast() throws Exception {
        // Both the default-network flag and the active network info are cleared, so the fragment
        // sees no connection by either check.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setDefaultNetworkActive(false);
        shadowOf(manager).setActiveNetworkInfo(null);
        WIFITestSpeedFragment fragment = open();
        // Offline from the start, the fragment shows its csl_no_permission panel as soon as it
        // opens.
        assertEquals(View.VISIBLE, fragment.csl_no_permission.getVisibility());
        for (int id : new int[]{R.id.tv_start_test_speed, R.id.tv_test_again}) {
            // Reset for each button so the toast checked is the one that tap raised.
            ShadowToast.reset();
            click(id);
            assertEquals("网络未连接！", ToastText.latest());
        }
        assertEquals(View.VISIBLE, fragment.tv_start_test_speed.getVisibility());
        // Neither tap started a run: no thread was created and the testing flag stayed false.
        assertNull(fragment.testThread);
        assertFalse(fragment.testing);
    }

    /**
     * A failed list fetch toasts and restores the start button, and the next start fetches the
     * list again instead of reusing the failure.
     */
    @Test
    public void listNotHadInItsWaitToastsAndNextStartFetchesAnew() throws Exception {
        // Same host and port but a path other than the server's list URL, so fetching the list
        // fails.
        System.setProperty(ServerListFetcher.SERVER_LIST_SETTING, "https://127.0.0.1:" + server.port() + "/gone/speedtest-servers-static.php");
        WIFITestSpeedFragment fragment = open();
        // Read from resources so the check follows the app's own string.
        String unstable = controller.get().getString(R.string.network_is_unstable);
        click(R.id.tv_start_test_speed);
        // The toast follows a background failure, hence the polling wait.
        waitFor(() -> unstable.equals(ShadowToast.getTextOfLatestToast()));
        // The start button is back, so the failed run left the screen ready to start again.
        assertEquals(View.VISIBLE, fragment.tv_start_test_speed.getVisibility());

        // The good URL only takes effect if the next start fetches the list again; the wait below
        // checks exactly that.
        System.setProperty(ServerListFetcher.SERVER_LIST_SETTING, server.serverListUrl());
        click(R.id.tv_start_test_speed);
        // A visible delay number means the new fetch succeeded and a latency was measured.
        waitFor(() -> fragment.tv_delay_number.getVisibility() == View.VISIBLE);
        assertTrue(Double.parseDouble(fragment.tv_delay_number.getText().toString()) > 0);
    }

    /**
     * The fragment's view is destroyed and recreated while a run is in progress; the receiver must
     * not be registered twice and start must still work.
     */
    @Test
    public void viewRecreatedDuringARunHoldsOneReceiverAndStartsAgain() throws Exception {
        WIFITestSpeedFragment fragment = open();
        click(R.id.tv_start_test_speed);
        // A run is in progress when the view is torn down.
        assertTrue(fragment.testing);
        // Detach then attach destroys and recreates the fragment's view, while the fragment object
        // and its fields survive.
        controller.get().fragmentManager.beginTransaction().detach(fragment).commitNow();
        controller.get().fragmentManager.beginTransaction().attach(fragment).commitNow();
        // Exactly one WiFiNetworkBroadcastReceiver is registered app-wide, so recreating the view
        // did not stack a second registration.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof WiFiManager.WiFiNetworkBroadcastReceiver).count());
        // A start tap on the recreated view begins a new run: the delay number hides at the start
        // and reappears once measured.
        click(R.id.tv_start_test_speed);
        assertEquals(View.INVISIBLE, fragment.tv_delay_number.getVisibility());
        waitFor(() -> fragment.tv_delay_number.getVisibility() == View.VISIBLE);
    }
}
