/*
 * Runs SafetyCheckActivity while a local HttpServer answers its probe. The server listens on a
 * free port and replies 200 with no body to every path, and its URL reaches the activity through
 * the "safety.probe.url" system property. connect() sets the connected SSID and a single scan
 * result whose capabilities string decides the encryption row. check() builds the activity and
 * alternates 100 ms virtual steps with 10 ms real sleeps until the top result becomes visible or
 * 100 rounds pass, which gives the probe thread time to reply.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;

/** The safety check, its probe answered by a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SafetyCheckTest {

    private HttpServer probe;

    @Before
    public void startProbe() throws Exception {
        // Port 0 asks the OS for a free port, and a backlog of 0 uses the system default.
        probe = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        probe.createContext("/", exchange -> {
            // A response length of -1 means the reply is sent with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        probe.start();
        System.setProperty("safety.probe.url", "http://127.0.0.1:" + probe.getAddress().getPort() + "/");
    }

    @After
    public void stopProbe() {
        // stop(0) closes the server without waiting. The proxy properties are cleared as well,
        // because proxyIsAMonitorAndPhishingRisk sets them JVM-wide.
        probe.stop(0);
        System.clearProperty("safety.probe.url");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void connect(String capabilities) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"Home\"");
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", capabilities, -50, 2412)));
    }

    /** Runs the main looper through the check's delays, letting the probe thread answer. */
    private static SafetyCheckActivity check() throws InterruptedException {
        SafetyCheckActivity activity = Robolectric.buildActivity(SafetyCheckActivity.class).setup().get();
        // The loop is capped at 100 rounds, about 10 seconds of virtual time and at least one
        // second of real sleep, and stops early once the top result shows.
        for (int i = 0; i < 100 && activity.tv_top_result.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return activity;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void securedNetworkReadsSafe() throws Exception {
        connect("[WPA2-PSK-CCMP][ESS]");
        SafetyCheckActivity a = check();
        // With exactly one scan result, the count of connected networks reads "1".
        assertEquals("1", text(a.tv_connect_number));
        for (TextView row : new TextView[]{a.tv_safe_secret, a.tv_safe_monitor, a.tv_safe_fishing, a.tv_safe_dns, a.tv_safe_arp, a.tv_safe_ssl}) {
            assertEquals("安全", text(row));
        }
        assertEquals("安全WiFi", text(a.tv_top_result));
    }

    @Test
    public void openNetworkIsAPrivacyRiskWhileDerivedRowsStaySafe() throws Exception {
        connect("[ESS]");
        SafetyCheckActivity a = check();
        // An open network marks only the encryption row as a risk; the DNS, ARP and SSL rows still
        // read safe.
        assertEquals("风险", text(a.tv_safe_secret));
        assertEquals("安全", text(a.tv_safe_dns));
        assertEquals("安全", text(a.tv_safe_arp));
        assertEquals("安全", text(a.tv_safe_ssl));
        assertEquals("存在风险", text(a.tv_top_result));
    }

    @Test
    public void proxyIsAMonitorAndPhishingRisk() throws Exception {
        // The proxy is this machine's probe itself, so no request leaves it whichever way it goes.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The proxy port is the probe's own port, so requests made through the proxy still land on
        // the local server.
        System.setProperty("http.proxyPort", String.valueOf(probe.getAddress().getPort()));
        connect("[WPA2-PSK-CCMP][ESS]");
        SafetyCheckActivity a = check();
        assertEquals("风险", text(a.tv_safe_monitor));
        assertEquals("风险", text(a.tv_safe_fishing));
        assertEquals("存在风险", text(a.tv_top_result));
    }

    @Test
    public void unansweredProbeLeavesTheLaterRowsSpinning() throws Exception {
        // With the server stopped, the probe gets no reply, so check() runs all 100 rounds without
        // the top result appearing.
        probe.stop(0);
        connect("[WPA2-PSK-CCMP][ESS]");
        SafetyCheckActivity a = check();
        assertEquals(View.VISIBLE, a.ll_safe_monitor.getVisibility());
        assertEquals(View.VISIBLE, a.iv_fishing_refresh.getVisibility());
        // The monitor row and the phishing spinner are left showing, while the phishing result row
        // and the top result stay hidden.
        assertEquals(View.GONE, a.ll_safe_fishing.getVisibility());
        assertEquals(View.GONE, a.tv_top_result.getVisibility());
    }

    @Test
    public void leavingEarlyStopsTheRemainingSteps() throws Exception {
        connect("[WPA2-PSK-CCMP][ESS]");
        ActivityController<SafetyCheckActivity> screen = Robolectric.buildActivity(SafetyCheckActivity.class).setup();
        // After 3.5 seconds of the check, the activity is torn down. Another 10 seconds of virtual
        // time then runs any steps still posted, to confirm they run without failing after
        // destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        screen.pause().stop().destroy();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
        // destroyed is the activity's own field, which is expected to be set once destroy() has
        // run.
        assertEquals(true, screen.get().destroyed);
    }
}
