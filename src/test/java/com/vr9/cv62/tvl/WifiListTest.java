/*
 * Exercises the Wi-Fi tab against shadowed WifiManager, LocationManager and ConnectivityManager,
 * plus a LitePal table of saved passwords. The fixture provides five scan results and stores a
 * password for Home, so Home should land in the saved list and the other named networks in the
 * nearby list. Tests open the tab and click rows bound through row(). They then play the system's
 * part by changing the shadow connection info and sending supplicant or Wi-Fi state broadcasts, or
 * by calling a registered network callback, idling the main looper after each step. Outcomes are
 * read from the fragment's status text, both lists and the stored passwords.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.vr9.cv62.tvl.bean.WiFiCode;
import com.vr9.cv62.tvl.bean.WiFiInfo;
import com.vr9.cv62.tvl.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.rewarddialog.RewardDialogs;

/** The Wi-Fi list and connecting from it, on the Wi-Fi tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class WifiListTest {

    /**
     * The Robolectric application, through which system services are fetched and broadcasts are
     * sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private WifiManager wifi;
    private MainActivity main;

    @Before
    public void threeNetworksAroundOneSaved() {
        RewardDialogs.isPermissionShowing = false;
        // Wi-Fi and location services are both switched on, so each test only decides whether to
        // grant the runtime permission.
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // Two access points of Office, and a hidden network with no name.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "00:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -70, 2412),
                ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:02", "[ESS]", -60, 2412),
                ShadowScanResult.newInstance("Office", "00:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -80, 2412),
                ShadowScanResult.newInstance("Office", "00:00:00:00:00:04", "[WPA2-PSK-CCMP][ESS]", -50, 5180),
                ShadowScanResult.newInstance("", "00:00:00:00:00:05", "[WPA2-PSK-CCMP][ESS]", -40, 2412)));
        // Starts disconnected, with Android's placeholder for an unknown SSID, so no network
        // counts as connected.
        connection("<unknown ssid>", SupplicantState.DISCONNECTED);
        // Cleared so the entry written below is the only one stored when each test starts.
        LitePal.deleteAll(WiFiInfo.class);
        WiFiInfo saved = new WiFiInfo();
        saved.setSSID("Home");
        saved.setPassword("homepass1");
        saved.save();
    }

    /** Runs what is left queued, e.g. butterknife's re-enabling of clicks, which is JVM-wide. */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void connection(String ssid, SupplicantState state) {
        // Tests pass the SSID in quoted form, as WifiInfo reports a UTF-8 SSID.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(state);
        shadowOf(wifi).setConnectionInfo(info);
    }

    private void supplicant(SupplicantState state, int error) {
        // The cast selects the Parcelable overload of putExtra; SupplicantState is Parcelable.
        Intent intent = new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) state);
        // An error of 0 means none, and the extra is then left out altogether.
        if (error != 0) {
            intent.putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, error);
        }
        app.sendBroadcast(intent);
        // 100 ms of looper time lets the receiver's posted work run.
        idle(100);
    }

    private HomeFragment openWifiTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks the tab that switches to the Wi-Fi fragment; the 1000 ms idle lets the switch and
        // its posted work finish.
        main.findViewById(R.id.rl_main_beats).performClick();
        idle(1000);
        return main.homeFragment;
    }

    /** The row at position, bound as the list binds it. */
    private static View row(HomeFragment home, int list, int position) {
        RecyclerView recycler = home.getView().findViewById(list);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        // A new holder is made and bound on each call, so the row does not depend on what the
        // RecyclerView has laid out; view type 0 is used for every position.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> names(HomeFragment home, int list) {
        List<String> names = new ArrayList<>();
        // The count comes from the adapter, so every item is listed, even one not on screen.
        int count = ((RecyclerView) home.getView().findViewById(list)).getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            // Each name binds its own row, which costs one new view holder per position.
            names.add(((TextView) row(home, list, i).findViewById(R.id.tv_wifi_item)).getText().toString());
        }
        return names;
    }

    private static boolean locked(HomeFragment home, int list, int position) {
        return row(home, list, position).findViewById(R.id.iv_item_lock).getVisibility() == View.VISIBLE;
    }

    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private String stored(String ssid) {
        // A linear search over all stored entries: the first exact SSID match wins, and null means
        // nothing is stored under that name.
        for (WiFiInfo info : LitePal.findAll(WiFiInfo.class)) {
            if (info.getSSID().equals(ssid)) return info.getPassword();
        }
        return null;
    }

    /**
     * Home is saved, so it goes under My Wi-Fi. Office at -50 beats Cafe at -60 for first place
     * and appears once despite two access points. The result with an empty name is left out.
     */
    @Test
    public void savedNetworkStandsUnderMyWifiOthersUnderNearbyStrongestFirst() {
        grantLocation();
        HomeFragment home = openWifiTab();
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.ll_my_wifi).getVisibility());
        assertEquals(Arrays.asList("Home"), names(home, R.id.rc_wifi_saved));
        assertEquals(Arrays.asList("Office", "Cafe"), names(home, R.id.rc_wifi_nearby));
        // Locks follow the capabilities: Home and Office carry WPA2-PSK, while Cafe has only ESS.
        assertTrue(locked(home, R.id.rc_wifi_saved, 0));
        assertTrue(locked(home, R.id.rc_wifi_nearby, 0));
        assertFalse(locked(home, R.id.rc_wifi_nearby, 1));
        // Follows from the DISCONNECTED connection set in the fixture.
        assertEquals("未连接", home.tv_state_wifi.getText().toString());
    }

    @Test
    public void withoutPermissionThePanelShowsAndGrantingScans() {
        // No permission is granted, so the tab opens on its permission panel.
        HomeFragment home = openWifiTab();
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.csl_no_permission).getVisibility());
        // The panel's button and then the explainer's know button lead to the system request.
        home.getView().findViewById(R.id.tv_open_permission).performClick();
        main.findViewById(R.id.tvKnow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The request code is checked here and passed back unchanged in the result call.
        assertEquals(1011, request.requestCode);
        grantLocation();
        // The grant is applied first, so checks made inside the result callback already see it.
        main.onRequestPermissionsResult(1011, request.requestedPermissions, new int[]{0, 0});
        idle(500);
        assertEquals(View.GONE, home.getView().findViewById(R.id.csl_no_permission).getVisibility());
        assertEquals(Arrays.asList("Home"), names(home, R.id.rc_wifi_saved));
        assertEquals(Arrays.asList("Office", "Cafe"), names(home, R.id.rc_wifi_nearby));
    }

    @Test
    public void wifiSwitchedOffOffersToSwitchItOn() {
        grantLocation();
        HomeFragment home = openWifiTab();
        // Switching Wi-Fi off on the shadow notifies no one, so the state broadcast is sent by
        // hand.
        wifi.setWifiEnabled(false);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        idle(100);
        TextView button = home.getView().findViewById(R.id.tv_refresh);
        assertEquals("打开WiFi", button.getText().toString());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.csl_no_wifi).getVisibility());
        // The button offers to switch Wi-Fi on; after know, the tab has enabled it through
        // WifiManager.
        button.performClick();
        main.findViewById(R.id.tvKnow).performClick();
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void wifiBackOnRestoresTheRefreshPanel() {
        grantLocation();
        HomeFragment home = openWifiTab();
        wifi.setWifiEnabled(false);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        idle(100);
        // The scan is emptied before Wi-Fi returns, so the tab reaches its nothing-found state.
        shadowOf(wifi).setScanResults(new ArrayList<>());
        wifi.setWifiEnabled(true);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        idle(500);
        // The refresh panel replaces the switch-on panel, with its button and error text set for a
        // scan that found nothing.
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.csl_refresh).getVisibility());
        TextView button = home.getView().findViewById(R.id.tv_refresh);
        assertEquals("刷新", button.getText().toString());
        assertEquals("未发现附近的WiFi", ((TextView) home.getView().findViewById(R.id.tv_home_error)).getText().toString());
    }

    @Test
    public void openNearbyNetworkIsJoinedAtOnceAndMovesToMyWifi() {
        grantLocation();
        HomeFragment home = openWifiTab();
        // Position 1 of the nearby list is Cafe, the open network.
        row(home, R.id.rc_wifi_nearby, 1).performClick();
        assertEquals("Cafe", home.tv_wifi_name.getText().toString());
        // The tab added a configuration with a quoted SSID and no key management, and enabled it.
        WifiConfiguration added = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"Cafe\"", added.SSID);
        assertTrue(added.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertTrue(shadowOf(wifi).isNetworkEnabled(added.networkId));
        // The connection info changes before the broadcast, so the receiver sees Cafe when it
        // handles COMPLETED.
        connection("\"Cafe\"", SupplicantState.COMPLETED);
        supplicant(SupplicantState.COMPLETED, 0);
        assertEquals("已连接", home.tv_state_wifi.getText().toString());
        // An open network is stored with the literal password "None".
        assertEquals("None", stored("Cafe"));
        // Once joined, Cafe moves to the top of the saved list, ahead of Home, and leaves the
        // nearby list.
        assertEquals(Arrays.asList("Cafe", "Home"), names(home, R.id.rc_wifi_saved));
        assertEquals(Arrays.asList("Office"), names(home, R.id.rc_wifi_nearby));
        row(home, R.id.rc_wifi_saved, 0).performClick();
        // Tapping the connected network yields a toast naming Cafe.
        assertEquals("当前已连接Cafe", ToastText.latest());
    }

    @Test
    public void securedNetworkAsksForAnEightCharacterPasswordThenJoins() throws InterruptedException {
        grantLocation();
        HomeFragment home = openWifiTab();
        // Position 0 of the nearby list is Office, which is secured, so a password dialog opens.
        row(home, R.id.rc_wifi_nearby, 0).performClick();
        EditText password = main.findViewById(R.id.et_pwd);
        // The eye switch toggles between plain and masked text, and it is checked both ways.
        main.findViewById(R.id.iv_pwd_switch).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        main.findViewById(R.id.iv_pwd_switch).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Five characters, below the eight the dialog requires, so it toasts and stays open.
        password.setText("short");
        main.findViewById(R.id.tv_sure).performClick();
        assertEquals("请至少输入八位密码", ToastText.latest());
        assertNotNull(main.findViewById(R.id.et_pwd));
        // The dialog takes one click per two seconds of the real clock.
        Thread.sleep(2100);
        password.setText("officepass");
        main.findViewById(R.id.tv_sure).performClick();
        idle(500);
        // et_pwd being gone means the dialog closed after accepting the password.
        assertNull(main.findViewById(R.id.et_pwd));
        assertEquals("Office", home.tv_wifi_name.getText().toString());
        // While the network request is pending, the status shows the connectivity-check text.
        assertTrue(home.tv_state_wifi.getText().toString().startsWith("正在检测连通性"));
        // The tab's pending request is the first registered callback; it is fired by hand once the
        // connection info names Office.
        ConnectivityManager.NetworkCallback callback = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkCallbacks().iterator().next();
        connection("\"Office\"", SupplicantState.COMPLETED);
        callback.onAvailable(ShadowNetwork.newInstance(1));
        idle(100);
        assertEquals("已连接", home.tv_state_wifi.getText().toString());
        assertEquals("officepass", stored("Office"));
        // A new scan rebuilds the lists: Office now counts as saved and comes before Home.
        wifi.startScan();
        idle(100);
        assertEquals(Arrays.asList("Office", "Home"), names(home, R.id.rc_wifi_saved));
        assertEquals(Arrays.asList("Cafe"), names(home, R.id.rc_wifi_nearby));
    }

    @Test
    public void failedAuthenticationShowsTheDialogAndDropsTheStoredPassword() {
        grantLocation();
        HomeFragment home = openWifiTab();
        // Home has a stored password, so the tap starts connecting, and no dialog shows while
        // associating.
        row(home, R.id.rc_wifi_saved, 0).performClick();
        assertEquals("Home", home.tv_wifi_name.getText().toString());
        connection("\"Home\"", SupplicantState.ASSOCIATING);
        supplicant(SupplicantState.ASSOCIATING, 0);
        assertNull(main.findViewById(R.id.tv_sure));
        connection("\"Home\"", SupplicantState.DISCONNECTED);
        // A DISCONNECTED state carrying ERROR_AUTHENTICATING makes the tab treat the password as
        // wrong: the dialog appears, the status reads not connected, and the stored password is
        // removed.
        supplicant(SupplicantState.DISCONNECTED, WifiManager.ERROR_AUTHENTICATING);
        assertNotNull(main.findViewById(R.id.tv_sure));
        assertEquals("未连接", home.tv_state_wifi.getText().toString());
        assertNull(stored("Home"));
    }

    @Test
    public void failedCodeConnectKeepsTheEarlierNetworksPassword() {
        grantLocation();
        HomeFragment home = openWifiTab();
        // Home is being joined first, so an earlier network is in play when the code arrives.
        row(home, R.id.rc_wifi_saved, 0).performClick();
        WiFiCode code = new WiFiCode();
        code.setWifiName("Office");
        code.setWifiPassword("officepass");
        // The code is built in the form connectFromCode decodes: the WiFiCode as Gson JSON, in
        // base64 without line breaks.
        home.connectFromCode(Base64.encodeToString(new Gson().toJson(code).getBytes(), Base64.NO_WRAP));
        // The code's request is the one left registered.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkCallbacks().iterator().next().onUnavailable();
        // The failure belongs to Office's request, so Home's password stays as the fixture wrote
        // it.
        idle(100);
        assertEquals("未连接", home.tv_state_wifi.getText().toString());
        assertEquals("homepass1", stored("Home"));
    }
}
