/*
 * Drives MainActivity through its two tabs, the double back-press exit and the scan button, using
 * Robolectric with native graphics. The scan tests draw a real QR code to a file and point
 * QrManager.IMAGE_PROPERTY at it, so the scanner decodes that image. Each test starts with Wi-Fi
 * enabled and the permission-dialog flag cleared. Teardown clears the property and drains the main
 * looper. Time only moves on the looper's virtual clock through idle(millis), so delayed posts run
 * in a fixed order and no real waiting happens.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.vr9.cv62.tvl.bean.WiFiCode;
import com.vr9.cv62.tvl.bean.WiFiInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.rewarddialog.RewardDialogs;
import cn.bertsir.zbar.QrManager;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/** The main tabs and scanning a share code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WifiManager wifi;

    @Before
    public void wifiOn() {
        // The flag is static, so a value left by an earlier test would carry into this one;
        // resetting it lets each test start from false.
        RewardDialogs.isPermissionShowing = false;
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
    }

    @After
    public void noScanImageNothingQueued() {
        // System properties are JVM-wide, so clearing this keeps a later test's scanner from
        // reading this test's image.
        System.clearProperty(QrManager.IMAGE_PROPERTY);
        // butterknife re-enables clicks JVM-wide from the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long millis) {
        // idleFor moves the virtual clock forward and runs every task that falls due in that span;
        // no wall-clock time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static MainActivity open() {
        // setup() takes the activity through create, start and resume. The 500 ms idle then lets
        // work posted during startup run before the test touches views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        return main;
    }

    /** Puts a QR code of text where the scanner reads its frame. */
    private void showToCamera(String text) throws Exception {
        // The same file name is reused, so each call overwrites the previous image.
        File image = new File(app.getFilesDir(), "scan_test.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The code is 400 pixels square, in black. PNG is lossless, so the quality value 100
            // only fills the parameter.
            QRCodeEncoder.syncEncodeQRCode(text, 400, Color.BLACK).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The property is set only after try-with-resources has closed the stream, so the scanner
        // never sees a half-written file.
        System.setProperty(QrManager.IMAGE_PROPERTY, image.getPath());
    }

    @Test
    public void toolsTabFirstWifiTabOnItsButtonBackTwiceWithinTwoSecondsCloses() {
        MainActivity main = open();
        // The tools fragment is shown first, and the home fragment has not been added yet; it is
        // added on the first switch to its tab.
        assertTrue(main.newFragment.isVisible());
        assertFalse(main.homeFragment.isAdded());
        assertTrue(main.rbt_main_setting.isChecked());
        main.findViewById(R.id.rl_main_beats).performClick();
        idle(500);
        assertTrue(main.homeFragment.isVisible());
        // Switching tabs hides the other fragment rather than removing it, so switching back
        // reuses the same instance.
        assertTrue(main.newFragment.isHidden());
        assertTrue(main.rbt_main_beats.isChecked());
        assertFalse(main.rbt_main_setting.isChecked());
        main.findViewById(R.id.rl_main_setting).performClick();
        idle(500);
        assertTrue(main.newFragment.isVisible());
        assertTrue(main.homeFragment.isHidden());

        // The first back press only shows the toast. The second follows with no clock advance, so
        // it falls inside the two-second window and finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void scannedShareCodeJoinsItsNetwork() throws Exception {
        // All three permissions are granted up front, so this scan skips the explainer and request
        // flow that the last test covers.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // Emptying the table makes get(0) below return the row this scan saves.
        LitePal.deleteAll(WiFiInfo.class);
        // A name whose code carries a '+', which a query parameter reads as a space.
        WiFiCode code = new WiFiCode();
        code.setWifiName("小米路由器");
        code.setWifiPassword("12345678");
        code.setDownUrl("https://m.vendor.example/detail.html?operateAppId=APP_ID");
        // Base64.DEFAULT uses '+' and '/' and breaks lines every 76 characters. The assertion
        // confirms that this name's JSON really produces a '+', the case under test.
        String param = Base64.encodeToString(new Gson().toJson(code).getBytes(), Base64.DEFAULT);
        assertTrue(param.contains("+"));
        // The Base64 text is appended to the link without escaping, as a share code carries it.
        showToCamera("https://h5.vendor.example/app/wifi/wifiUniversalManager.html?param=" + param);
        MainActivity main = open();
        main.findViewById(R.id.iv_home_scan).performClick();
        idle(500);
        // The displayed name can only come from decoding the param. A '+' that was read back as a
        // space would corrupt the Base64 and fail this check.
        assertEquals("小米路由器", main.homeFragment.tv_wifi_name.getText().toString());
        // next() takes the first callback registered with the connectivity manager and throws if
        // none was registered by this point.
        ConnectivityManager.NetworkCallback callback = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkCallbacks().iterator().next();
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is quoted, in the form WifiInfo reports it.
        shadowOf(info).setSSID("\"小米路由器\"");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        // Firing onAvailable simulates the network coming up; the 100 ms idle lets the resulting
        // UI update run.
        callback.onAvailable(ShadowNetwork.newInstance(1));
        idle(100);
        assertEquals("已连接", main.homeFragment.tv_state_wifi.getText().toString());
        // The saved row holds the scanned name and password, which shows that the decoded code is
        // also persisted.
        WiFiInfo stored = LitePal.findAll(WiFiInfo.class).get(0);
        assertEquals("小米路由器", stored.getSSID());
        assertEquals("12345678", stored.getPassword());
    }

    @Test
    public void scanAsksForCameraThenOpensAnyOtherTextAsAWebPage() throws Exception {
        showToCamera("https://example.org/menu");
        MainActivity main = open();
        main.findViewById(R.id.iv_home_scan).performClick();
        main.findViewById(R.id.tvKnow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1012, request.requestCode);
        // Permissions are granted before the result is delivered, so any later permission check
        // agrees with the result. The two zeros are PERMISSION_GRANTED for the two requested
        // permissions.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(1012, request.requestedPermissions, new int[]{0, 0});
        idle(100);
        // Text that is not a share link is opened in MyWebViewActivity, with the scanned text
        // passed as the "url" extra.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/menu", web.getStringExtra("url"));
    }
}
