/*
 * Exercises NetworkDetailActivity against a shadowed connection to a network named "Home": the
 * detail rows, the share QR code built from a saved or typed password, open networks, forget and
 * disconnect. Before each test, Debounce is reset and connect() adds a configured network, sets
 * the connection info and supplies one scan result whose capabilities string sets the security
 * type. decodedCode reads the QR bitmap back with ZXing, and sharedJson checks the link's shape
 * before Base64-decoding its param. idle interleaves virtual-clock steps with short real sleeps,
 * so work on other threads can post back to the main looper.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.vr9.cv62.tvl.bean.WiFiInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Collections;

import app.rewarddialog.RewardDialogs;

/** Network detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkDetailTest {

    private WifiManager wifi;
    /**
     * This is the id returned by addNetwork, which the disconnect tests use to check whether the
     * network is still enabled.
     */
    private int networkId;

    @Before
    public void connectToHome() throws Exception {
        // Debounce's shared state is reset so that a click from an earlier test cannot affect the
        // first click here.
        Debounce.reset();
        RewardDialogs.isPermissionShowing = false;
        // The default setup is a WPA2 network; openNetworkHasNoShareCode calls connect again, and
        // its "[ESS]" scan result replaces this one.
        connect("[WPA2-PSK-CCMP][ESS]");
    }

    private void connect(String capabilities) throws Exception {
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiConfiguration config = new android.net.wifi.WifiConfiguration();
        // WifiConfiguration expects the SSID wrapped in double quotes.
        config.SSID = "\"Home\"";
        networkId = wifi.addNetwork(config);
        // The network is enabled, so the disconnect tests can observe it being turned off.
        wifi.enableNetwork(networkId, true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"Home\"");
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setRssi(-50);
        // The network id on the connection info ties the live connection to the configured network
        // added above.
        shadowOf(info).setNetworkId(networkId);
        shadowOf(wifi).setConnectionInfo(info);
        // The scan result matches the connection's SSID and BSSID, and its capabilities string
        // carries the security flags: -50 dBm at 2412 MHz.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", capabilities, -50, 2412)));
    }

    private static void idle(long millis) throws InterruptedException {
        // For example, idle(500) runs five 100 ms steps of virtual time with a 5 ms real sleep
        // after each, about 25 ms of wall time in all.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    private static NetworkDetailActivity open() throws InterruptedException {
        NetworkDetailActivity activity = Robolectric.buildActivity(NetworkDetailActivity.class).setup().get();
        idle(500);
        return activity;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String decodedCode(NetworkDetailActivity activity) throws Exception {
        // The cast assumes the ImageView holds a BitmapDrawable and throws ClassCastException
        // otherwise.
        Bitmap bitmap = ((BitmapDrawable) activity.iv_qr_code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills ARGB ints row by row with a stride of the width, which is the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // decode throws NotFoundException when no code is found, which fails the test instead of
        // returning null.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private static String sharedJson(String code) {
        String prefix = "https://h5.vendor.example/app/wifi/wifiUniversalManager.html?param=";
        assertTrue(code.startsWith(prefix));
        // The link is one line, and its param reads back as sent, as any link reader reads it.
        assertFalse(code.contains("\n"));
        // Uri.getQueryParameter turns a literal '+' into a space, so an unescaped '+' in the param
        // would corrupt the Base64 before it is decoded.
        return new String(Base64.decode(Uri.parse(code).getQueryParameter("param"), Base64.DEFAULT));
    }

    @Test
    public void showsTheConnectedNetworksDetails() throws Exception {
        NetworkDetailActivity a = open();
        // The SSID is displayed without the quotes that WifiInfo carries.
        assertEquals("Home", text(a.tv_wifi_name));
        assertTrue(text(a.tv_wifi_secret).contains("WPA2"));
        assertEquals("192.168.1.23", text(a.tv_ip_address));
        assertEquals("72Mbps", text(a.tv_wifi_speed));
        assertEquals("00:11:22:33:44:55", text(a.tv_mac_address));
        // The expected percentage uses the same platform helper on the shadowed RSSI of -50, so it
        // follows the platform's mapping and not a hard-coded number.
        assertEquals(WifiManager.calculateSignalLevel(-50, 100) + "%", text(a.tv_wifi_sign));
    }

    @Test
    public void savedPasswordShowsTheShareCodeAtOnce() throws Exception {
        WiFiInfo saved = new WiFiInfo();
        saved.setSSID("Home");
        saved.setPassword("homepass1");
        saved.save();
        NetworkDetailActivity a = open();
        // With a saved password for this SSID, the code panel is visible straight after opening,
        // with no tap needed.
        assertEquals(View.VISIBLE, a.ll_qr_code.getVisibility());
        assertTrue(sharedJson(decodedCode(a)).contains("\"wifiPassword\":\"homepass1\""));
    }

    @Test
    public void typedPasswordMakesTheShareCodeFromEightCharacters() throws Exception {
        NetworkDetailActivity a = open();
        // With no saved password, tapping create opens the password dialog.
        a.findViewById(R.id.iv_create_code).performClick();
        EditText password = a.findViewById(R.id.et_pwd);
        password.setText("short");
        a.findViewById(R.id.tv_sure).performClick();
        // "short" has five characters, fewer than eight, so it is rejected and the dialog stays
        // open.
        assertEquals("请至少输入八位密码", ToastText.latest());
        assertNotNull(a.findViewById(R.id.et_pwd));
        // The test waits just over two seconds of wall clock before tapping the same confirm
        // button again, so the second tap is not dropped as a repeat.
        Thread.sleep(2001);
        // "password1" has nine characters, which passes the eight-character minimum.
        password.setText("password1");
        a.findViewById(R.id.tv_sure).performClick();
        idle(1000);
        // et_pwd can no longer be found once the dialog has closed.
        assertNull(a.findViewById(R.id.et_pwd));
        String json = sharedJson(decodedCode(a));
        assertTrue(json.contains("\"wifiName\":\"Home\""));
        assertTrue(json.contains("\"wifiPassword\":\"password1\""));
        // The shared JSON carries the name, the typed password and a download URL field.
        assertTrue(json.contains("\"downUrl\":"));
    }

    @Test
    public void openNetworkHasNoShareCode() throws Exception {
        // Reconnecting with "[ESS]" replaces the scan result with one that has no security flags.
        connect("[ESS]");
        NetworkDetailActivity a = open();
        assertEquals("开放的WiFi", text(a.tv_create_code));
        assertFalse(a.iv_create_code.isEnabled());
    }

    @Test
    public void forgetAsksTwiceThenDropsTheSavedRowAndOpensThePicker() throws Exception {
        WiFiInfo saved = new WiFiInfo();
        saved.setSSID("Home");
        saved.setPassword("homepass1");
        saved.save();
        NetworkDetailActivity a = open();
        a.findViewById(R.id.tv_forget_wifi).performClick();
        // Cancelling the first prompt deletes nothing, as the row count of 1 confirms.
        a.findViewById(R.id.tv_cancle).performClick();
        idle(500);
        assertEquals(1, LitePal.findAll(WiFiInfo.class).size());
        a.findViewById(R.id.tv_forget_wifi).performClick();
        a.findViewById(R.id.tv_sure).performClick();
        idle(500);
        // The confirm is tapped a second time, on the second prompt. Only after both are the row
        // deleted, the system network picker opened and the activity finished.
        a.findViewById(R.id.tv_sure).performClick();
        assertEquals(0, LitePal.findAll(WiFiInfo.class).size());
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(a.isFinishing());
    }

    @Test
    public void disconnectNotNowChangesNothing() throws Exception {
        NetworkDetailActivity a = open();
        a.findViewById(R.id.tv_discorrect).performClick();
        a.findViewById(R.id.tvNotKnow).performClick();
        // "Not now" only shows a toast: the network stays enabled and the screen stays open.
        assertEquals("请到系统设置断开网络", ToastText.latest());
        assertFalse(a.isFinishing());
        assertTrue(shadowOf(wifi).isNetworkEnabled(networkId));
    }

    @Test
    public void disconnectKnowDisablesTheNetwork() throws Exception {
        NetworkDetailActivity a = open();
        a.findViewById(R.id.tv_discorrect).performClick();
        a.findViewById(R.id.tvKnow).performClick();
        // Confirming disables the configured network, sets result code 101 and finishes the
        // activity.
        assertFalse(shadowOf(wifi).isNetworkEnabled(networkId));
        assertEquals(101, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
