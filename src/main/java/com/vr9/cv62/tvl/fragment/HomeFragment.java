/*
 * Drives the home screen. It scans for WiFi networks and splits the results into a saved list and
 * a nearby list. A network counts as saved when its SSID matches a LitePal WiFiInfo row or a
 * system configured network. Results, connection outcomes and WiFi on/off changes arrive through
 * the WiFiManager listener callbacks, which onResume registers and onPause removes. Each of those
 * callbacks rebuilds both lists in the same order: collect saved matches, collapse duplicates,
 * sort, move the connected network to the front, remove saved SSIDs from nearby, then push both
 * lists to the adapters. The fragment also reflects connection status in the header, stores
 * passwords after successful connections, drives the location permission flow and shows or hides
 * the banner ad.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PatternMatcher;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.BannerAdCallback;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.NetworkDetailActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SafetyCheckActivity;
import com.vr9.cv62.tvl.SpeedTestActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.WiFiCode;
import com.vr9.cv62.tvl.bean.WiFiInfo;
import com.vr9.cv62.tvl.wifi.WiFiManager;

import app.rewarddialog.PermissionCallback;
import app.rewarddialog.PrefsHelper;
import app.wifi.home.core.rewarddialog.ScanResultComparator;
import app.rewarddialog.ToastHelper;
import app.rewarddialog.RewardDialogs;
import app.util.display.DisplayUtils;
import app.lorvizo.listener.OnWifiConnectListener;
import app.lorvizo.listener.OnWifiEnabledListener;
import app.lorvizo.listener.OnWifiScanResultsListener;
import app.wifi.adapter.WifiListAdapter;
import app.wifi.dialog.PasswordVisibilityListener;
import app.wifi.dialog.ConnectClickListener;
import app.wifi.adapter.WifiScanAdapter;
import app.wifi.callback.ItemSelectCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Acts as the pull-to-refresh delegate and as the scan, connect and enabled listener for
 * WiFiManager. Each role is one of the callbacks below, and the UI state they change is shared.
 */
public class HomeFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, OnWifiScanResultsListener, OnWifiConnectListener, OnWifiEnabledListener {

    /**
     * Only index 0, fine location, is checked with checkSelfPermission. The whole array is passed
     * when permissions are requested with request code 1011.
     */
    public static final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Holds 101 after onActivityResult receives that result code. onResume reads it once, keeps
     * the current status display instead of resetting it, and puts it back to 0.
     */
    private int resultCode;

    @BindView(R.id.tv_home_name)
    TextView tv_home_name;
    @BindView(R.id.tv_pro_title)
    TextView tv_pro_title;
    @BindView(R.id.tv_pro_time)
    TextView tv_pro_time;
    @BindView(R.id.tv_setting_price)
    TextView tv_setting_price;
    @BindView(R.id.rc_wifi_saved)
    RecyclerView rc_wifi_saved;

    @BindView(R.id.rc_wifi_nearby)
    RecyclerView rc_wifi_nearby;

    /**
     * Deduplicated scan results minus any SSID that also appears in savedResults. Adapter
     * positions from the nearby list index this list, and the dialog listeners read the same
     * instance through getNearbyResults.
     */
    private List<ScanResult> nearbyResults = new ArrayList<>();
    /**
     * Scan results whose SSID matches a LitePal WiFiInfo row or a system configured network. Only
     * onScanResults clears it; every other rebuild appends and relies on removeDuplicates to
     * collapse repeats. The field is reassigned by removeDuplicates, so adapters are refreshed
     * through updateResults after each rebuild.
     */
    private List<ScanResult> savedResults = new ArrayList<>();

    @BindView(R.id.iv_wifi_refresh)
    ImageView iv_wifi_refresh;
    @BindView(R.id.ll_wifi_detail)
    LinearLayout ll_wifi_detail;
    @BindView(R.id.refresh_view)
    BGARefreshLayout refresh_view;

    @BindView(R.id.csl_no_permission)
    ConstraintLayout csl_no_permission;
    @BindView(R.id.ll_my_wifi)
    LinearLayout ll_my_wifi;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    @BindView(R.id.tv_wifi_name)
    public TextView tv_wifi_name;
    @BindView(R.id.tv_home_error)
    TextView tv_home_error;
    @BindView(R.id.csl_no_wifi)
    ConstraintLayout csl_no_wifi;
    @BindView(R.id.banner_container)
    FrameLayout container;

    @BindView(R.id.sc_view)
    NestedScrollView sc_view;
    @BindView(R.id.csl_setting_pro)
    ConstraintLayout csl_setting_pro;

    /**
     * Password for the connection attempt in progress. onWiFiConnectSuccess saves it with the
     * connected SSID when it is non-empty and no row exists yet. "None" marks an open network, so
     * an open network that connects still gets a row and moves into the saved list.
     */
    private String pendingPassword = "";


    @BindView(R.id.csl_refresh)
    ConstraintLayout csl_refresh;
    /**
     * Assigned in finishCreateView from the WiFiManager singleton. Every list rebuild and connect
     * call in this class goes through it.
     */
    private WiFiManager wifiManager;

    /**
     * Registered on the activity at the end of finishCreateView and unregistered in onDestroy.
     */
    WiFiManager.WiFiNetworkBroadcastReceiver wifiReceiver;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    @Override
    public int getLayoutId() {
        // Inflated by BaseFragment, which binds the @BindView fields before finishCreateView runs.
        return R.layout.fragment_home;
    }

    /**
     * Static bridges for the dialog listeners in app.wifi.dialog.
     */
    public static long getLastClickTime(HomeFragment fragment) {
        // Used by the dialog listeners to share the one-second click debounce with onViewClicked.
        return fragment.lastClickTime;
    }

    public static void setLastClickTime(HomeFragment fragment, long time) {
        fragment.lastClickTime = time;
    }

    public static String getPendingPassword(HomeFragment fragment) {
        // Lets ConnectClickListener set the password that onWiFiConnectSuccess will later store.
        return fragment.pendingPassword;
    }

    public static void setPendingPassword(HomeFragment fragment, String password) {
        fragment.pendingPassword = password;
    }

    public static List<ScanResult> getNearbyResults(HomeFragment fragment) {
        // Returns the field itself, so a caller sees later reassignments only if it calls again. A
        // list it holds goes stale once a scan replaces the field.
        return fragment.nearbyResults;
    }

    public static WiFiManager getWifiManager(HomeFragment fragment) {
        // Can return null if called before finishCreateView has run.
        return fragment.wifiManager;
    }

    public static void connectWithSpecifier(HomeFragment fragment, Context context, String ssid, String password) {
        // Delegates to the private method, so the API 29 check and the single active request rule
        // still apply.
        fragment.connectWithSpecifier(context, ssid, password);
    }

    public static void startDotsAnimation(HomeFragment fragment) {
        // Shares the same animator instance the fragment uses, so stopDotsAnimation also stops
        // dots started from a dialog.
        fragment.startDotsAnimation();
    }

    public static void showSureDialog(HomeFragment fragment) {
        // Goes through the same guard as the private method, so a dialog already on screen is not
        // stacked.
        fragment.showSureDialog();
    }


    /**
     * Time of the last accepted click, in milliseconds. A click arriving less than 1000 ms later
     * is dropped, for example 1500 then 2200 gives a gap of 700, so the second click is dropped.
     */
    private long lastClickTime = 0;
    /**
     * Set only on the API 29+ saved-list path that has a stored password. The next request takes
     * and clears it, and its onUnavailable deletes that SSID's stored row.
     */
    private String pendingSsid = "";
    /**
     * The callback of the latest network request, released when the next request starts and in
     * onDestroy.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * API 29+ connection through a network request; below 29 this does nothing. PATTERN_LITERAL
     * matches the SSID exactly. NET_CAPABILITY_INTERNET is removed so a network without internet
     * access can still satisfy the request. The password argument, not pendingPassword, is what
     * gets stored on success.
     */
    private void connectWithSpecifier(Context context, String ssid, String password) {
        // Older devices get no status change from this method. connectFromCode handles them itself
        // with a countdown and connectWPA2Network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // 创建 WifiNetworkSpecifier
        WifiNetworkSpecifier.Builder builder =
                new WifiNetworkSpecifier.Builder()
                        .setSsidPattern(new PatternMatcher(ssid, PatternMatcher.PATTERN_LITERAL));
        // An open network comes with "None" (stored) or "" (shared code) and takes no passphrase.
        if (!"".equals(password) && !"None".equals(password)) {
            // Every non-open network is requested with a WPA2 passphrase, whatever security the
            // scan reported.
            builder.setWpa2Passphrase(password);
        }
        WifiNetworkSpecifier specifier = builder.build();

        // 创建网络请求
        NetworkRequest request =
                new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .setNetworkSpecifier(specifier)
                        .build();

        // 主动连接
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // The field is copied and cleared before the request, so this request's failure
            // handler keeps the SSID while later requests start empty. A connection from a code
            // after a saved-list attempt therefore carries an empty failedSsid.
            final String failedSsid = pendingSsid;
            pendingSsid = "";
            // Releases the previous request so that only the newest one can report availability or
            // failure.
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
            // The callback is stored in the field as it is created, so the next call and onDestroy
            // can unregister it.
            connectivityManager.requestNetwork(request, networkCallback = new ConnectivityManager.NetworkCallback() {
                // 网络连接成功
                @Override
                public void onAvailable(Network network) {
                    Log.e("2007", "onAvailable: ");
                    // Network callbacks run off the main thread, and views may only be touched on
                    // it, so all the handling is posted to the UI thread.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Connection info decides the outcome. The request firing onAvailable
                            // is not enough on its own, because the header is updated only when
                            // the supplicant reports COMPLETED.
                            WifiInfo wifi = wifiManager.getConnectionInfo();

                // 如果已经连接到WiFi
                if (wifi.getSupplicantState() == SupplicantState.COMPLETED) {
                    if (wifi == null) {
                        return;
                    }
                    // A row is added only when no stored SSID equals the connected one with its
                    // quotes stripped, so repeated successes never duplicate a row. An empty
                    // password is never stored.
                    List<WiFiInfo> list = LitePal.findAll(WiFiInfo.class);
                    if (list.size() > 0) {
                        boolean alreadySaved = false;
                        for (WiFiInfo saved : list) {
                            // getSSID wraps readable names in double quotes, while stored rows and
                            // ScanResult.SSID have none. The quotes are removed before comparing,
                            // so "\"Home\"" matches Home.
                            if (wifi.getSSID().replace("\"", "").equals(saved.getSSID())) {
                                alreadySaved = true;
                            }
                        }
                        if (!alreadySaved) {
                            if (!"".equals(password)) {
                                WiFiInfo wiFiInfo = new WiFiInfo();
                                wiFiInfo.setSSID(wifi.getSSID().replace("\"", ""));
                                wiFiInfo.setPassword(password);
                                wiFiInfo.save();
                            }
                        }
                    } else {
                        if (!"".equals(password)) {
                            WiFiInfo wiFiInfo = new WiFiInfo();
                            wiFiInfo.setSSID(wifi.getSSID().replace("\"", ""));
                            wiFiInfo.setPassword(password);
                            wiFiInfo.save();
                        }
                    }
                    // The platform reports "<unknown ssid>" when the name cannot be read. In that
                    // case the lists are not rebuilt and the disconnected status below is shown.
                    if (!wifi.getSSID().replace("\"", "").contains("<unknown ssid>")) {
                        // Configured networks supply the second source of saved SSIDs, next to the
                        // LitePal rows already loaded into list.
                        List<WifiConfiguration> savedList = wifiManager.getConfiguredNetworks();
                        if (list.size() != 0) {
                            for (int i = 0; i < list.size(); i++) {
                                for (int a = 0; a < nearbyResults.size(); a++) {
                                    // This uses the rows read before the insert above, so a
                                    // network saved just now joins the saved list only if it was
                                    // also a system configured network or already present.
                                    if (list.get(i).getSSID().replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                                        savedResults.add(nearbyResults.get(a));
                                    }
                                }
                            }
                        }
                        if (savedList.size() != 0) {
                            for (int i = 0; i < savedList.size(); i++) {
                                for (int a = 0; a < nearbyResults.size(); a++) {
                                    // Configured SSIDs are quoted like WifiInfo names, so the
                                    // quotes are stripped before matching scan entries.
                                    if (savedList.get(i).SSID.replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                                        savedResults.add(nearbyResults.get(a));
                                    }
                                }
                            }
                        }
                        // A network found both in LitePal and in the configured list was added
                        // twice. removeDuplicates collapses it, and the field now holds the
                        // returned list.
                        savedResults = wifiManager.removeDuplicates(savedResults);
                        ScanResultComparator rssi_sortAsc = new ScanResultComparator();
                        // Sorted with ScanResultComparator first. moveConnectedToTop then pulls
                        // the current network out of that order to index 0.
                        Collections.sort(savedResults, rssi_sortAsc);
                        moveConnectedToTop();
                        if (savedResults.size() != 0) {
                            ll_my_wifi.setVisibility(View.VISIBLE);
                            //去重
                            for (int i = 0; i < savedResults.size(); i++) {
                                for (int a = 0; a < nearbyResults.size(); a++) {
                                    if (savedResults.get(i).SSID.replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                                        nearbyResults.remove(a);
                                    }
                                }
                            }
                            if (savedAdapter != null) {
                                // The adapter still holds whatever list it was built with.
                                // updateResults passes the reassigned field.
                                savedAdapter.updateResults(savedResults);
                            }
                        } else {
                            ll_my_wifi.setVisibility(View.GONE);
                        }
                        // The nearby list is sorted again because entries were removed and, on
                        // failure paths, appended.
                        Collections.sort(nearbyResults, rssi_sortAsc);
                        if (nearbyAdapter != null) {
                            nearbyAdapter.updateResults(nearbyResults);
                        }
                        // The header switches to the connected state with the network name taken
                        // from connection info, not from the requested SSID.
                        tv_wifi_name.setVisibility(View.VISIBLE);
                        tv_wifi_name.setText(wifi.getSSID().replace("\"", ""));
                        stopDotsAnimation();
                        tv_state_wifi.setText("已连接");
                        ll_wifi_tab.setVisibility(View.VISIBLE);
                        iv_connect_state.setImageResource(R.mipmap.icon_state_connect);
                        iv_connect_state.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // Reached when the supplicant is not COMPLETED or the SSID is unknown. The header
                // falls back to the not connected state.
                tv_wifi_name.setVisibility(View.GONE);
                stopDotsAnimation();
                tv_state_wifi.setText("未连接");
                ll_wifi_tab.setVisibility(View.GONE);
                iv_connect_state.setVisibility(View.GONE);
                        }
                    });
                }

                // 网络连接失败
                @Override
                public void onUnavailable() {
                    // Fires when the request cannot be satisfied. The stored row for failedSsid
                    // is deleted so the same password is not offered again, then both lists are
                    // rebuilt. The rebuild is skipped entirely when LitePal has no rows.
                    Log.e("2007", "onUnavailable: ");
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The header resets first, whether or not any stored row exists.
                            tv_wifi_name.setVisibility(View.GONE);
                            stopDotsAnimation();
                            tv_state_wifi.setText("未连接");
                            ll_wifi_tab.setVisibility(View.GONE);
                            iv_connect_state.setVisibility(View.GONE);
                            // An empty table skips the whole block, so the lists keep their
                            // current contents.
                            List<WiFiInfo> list = LitePal.findAll(WiFiInfo.class);
                            if (list.size() > 0) {

                                for (int i = 0; i < list.size(); i++) {
                                    // deleteAll removes every row with that SSID, so duplicate
                                    // rows for one network all go at once.
                                    if (failedSsid.replace("\"", "").equals(list.get(i).getSSID())) {
                                        LitePal.deleteAll(WiFiInfo.class, "SSID = ?", list.get(i).getSSID());
                                    }
                                }
                                // The saved list is rebuilt from the nearby networks, so a deleted
                                // network goes back to nearby.
                                nearbyResults.addAll(savedResults);
                                // Cleared after the move so the rebuild starts from scratch. The
                                // SSIDs that still match go back to saved.
                                savedResults.clear();
                                List<WifiConfiguration> savedList = wifiManager.getConfiguredNetworks();
                                List<WiFiInfo> savedDB = LitePal.findAll(WiFiInfo.class);
                                if (savedDB.size() != 0) {
                                    for (int i = 0; i < savedDB.size(); i++) {
                                        for (int a = 0; a < nearbyResults.size(); a++) {
                                            if (savedDB.get(i).getSSID().replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                                                savedResults.add(nearbyResults.get(a));
                                            }
                                        }
                                    }
                                }
                                if (savedList.size() != 0) {
                                    for (int i = 0; i < savedList.size(); i++) {
                                        for (int a = 0; a < nearbyResults.size(); a++) {
                                            if (savedList.get(i).SSID.replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                                                savedResults.add(nearbyResults.get(a));
                                            }
                                        }
                                    }
                                }
                                // The same collapse, sort and reorder as in the success path,
                                // applied to the rebuilt saved list.
                                savedResults = wifiManager.removeDuplicates(savedResults);
                                ScanResultComparator rssi_sortAsc = new ScanResultComparator();
                                Collections.sort(savedResults, rssi_sortAsc);
                                moveConnectedToTop();
                                // An empty result hides the saved section. The adapter still gets
                                // the empty list below.
                                if (savedResults.size() != 0) {
                                    ll_my_wifi.setVisibility(View.VISIBLE);
                                    //去重
                                    for (int i = 0; i < savedResults.size(); i++) {
                                        for (int a = 0; a < nearbyResults.size(); a++) {
                                            if (savedResults.get(i).SSID.replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                                                nearbyResults.remove(a);
                                            }
                                        }
                                    }
                                } else {
                                    ll_my_wifi.setVisibility(View.GONE);
                                }
                                if (savedAdapter != null) {
                                    savedAdapter.updateResults(savedResults);
                                }
                                Collections.sort(nearbyResults, rssi_sortAsc);
                                if (nearbyAdapter != null) {
                                    nearbyAdapter.updateResults(nearbyResults);
                                }
                            }
                        }
                    });
                }

            });
        }
    }

    /**
     * Most recent connect log that mentioned SCANNING or ASSOCIATING. onWiFiConnectFailure acts
     * only when it holds such a value, and onWiFiConnectSuccess clears it.
     */
    private String lastWifiLog = "";

    @Override
    public void onWiFiConnectLog(String log) {
        Log.e("2007", "onWiFiConnectLog: " + log);
        // Other log lines leave the stored value alone, so the last matching state survives later
        // unrelated logs.
        if (log.contains("SCANNING") || log.contains("ASSOCIATING")) {
            lastWifiLog = log;
        }
    }

    /**
     * Handles a completed scan, and also ends a pull-to-refresh on the non-empty path.
     */
    @Override
    public void onScanResults(List<ScanResult> scanResults) {
        Log.e("2007", "Wifi扫描完成");
        // The clear comes before the permission check, so the saved list is empty even when the
        // permission branch returns without a rebuild.
        savedResults.clear();
        // Without fine location only the permission prompt pane stays visible. The results are
        // ignored and the lists are not touched.
        if (ContextCompat.checkSelfPermission(requireActivity(), locationPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            csl_no_permission.setVisibility(View.VISIBLE);
            refresh_view.setVisibility(View.GONE);
            csl_no_wifi.setVisibility(View.GONE);
        } else {
            // An empty scan shows the no-WiFi pane, stops the rotating refresh icon and resets the
            // header to not connected.
            if (scanResults.size() == 0) {
                csl_no_permission.setVisibility(View.GONE);
                csl_no_wifi.setVisibility(View.VISIBLE);
                csl_refresh.setVisibility(View.GONE);
                iv_wifi_refresh.clearAnimation();
                refresh_view.setVisibility(View.GONE);
                stopDotsAnimation();
                tv_state_wifi.setText("未连接");
                ll_wifi_tab.setVisibility(View.GONE);
                tv_wifi_name.setVisibility(View.GONE);
                iv_connect_state.setVisibility(View.GONE);
            } else {
                csl_no_permission.setVisibility(View.GONE);
                csl_no_wifi.setVisibility(View.GONE);
                csl_refresh.setVisibility(View.GONE);
                refresh_view.setVisibility(View.VISIBLE);
                Log.e("4312412412", "finishCreateView:3 ");

                // The nearby list is replaced rather than merged, so networks no longer in range
                // drop out here.
                nearbyResults = wifiManager.removeDuplicates(scanResults);
                List<WifiConfiguration> savedList = wifiManager.getConfiguredNetworks();
                List<WiFiInfo> savedDB = LitePal.findAll(WiFiInfo.class);
                // The LitePal rows are matched against the fresh nearby list. Every scan entry
                // with a stored SSID is copied into the saved list.
                if (savedDB.size() != 0) {
                    for (int i = 0; i < savedDB.size(); i++) {
                        for (int a = 0; a < nearbyResults.size(); a++) {
                            if (savedDB.get(i).getSSID().replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                                savedResults.add(nearbyResults.get(a));

                            }
                        }
                    }
                }
                if (savedList.size() != 0) {
                    for (int i = 0; i < savedList.size(); i++) {
                        for (int a = 0; a < nearbyResults.size(); a++) {
                            if (savedList.get(i).SSID.replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                                savedResults.add(nearbyResults.get(a));
                            }
                        }
                    }
                }
                savedResults = wifiManager.removeDuplicates(savedResults);

                ScanResultComparator rssi_sortAsc = new ScanResultComparator();
                Collections.sort(savedResults, rssi_sortAsc);
                moveConnectedToTop();
                // When saved is non-empty its SSIDs are stripped from nearby. When it is empty the
                // section is hidden and nearby keeps every entry.
                if (savedResults.size() != 0) {
                    ll_my_wifi.setVisibility(View.VISIBLE);
                    //去重
                    for (int i = 0; i < savedResults.size(); i++) {
                        for (int a = 0; a < nearbyResults.size(); a++) {
                            if (savedResults.get(i).SSID.replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                                nearbyResults.remove(a);
                            }
                        }
                    }
                } else {
                    ll_my_wifi.setVisibility(View.GONE);
                }
                if (savedAdapter != null) {
                    savedAdapter.updateResults(savedResults);
                }
                Collections.sort(nearbyResults, rssi_sortAsc);
                if (nearbyAdapter != null) {
                    nearbyAdapter.updateResults(nearbyResults);
                }
                // Ends the pull-to-refresh spinner. The empty and no-permission paths above do not
                // call it.
                refresh_view.endRefreshing();
            }
        }
    }

    /**
     * Three frames for the checking text. startDotsAnimation indexes them with the animated value
     * modulo 3.
     */
    private String[] loadingDots = {" . ", " . . ", " . . ."};
    /**
     * Set back to false whenever the password dialog opens. It is public so code outside this
     * class that gets the fragment can read and flip it.
     */
    public boolean pwdShown = false;


    @Override
    public void onWifiEnabled(boolean enabled) {
        Log.e("2007", "onWifiEnabled: " + enabled);
        if (!enabled) {
            csl_no_wifi.setVisibility(View.VISIBLE);
            csl_no_permission.setVisibility(View.GONE);
            csl_refresh.setVisibility(View.GONE);
            // The button text doubles as state. onViewClicked scans when it reads the refresh text
            // and asks to turn WiFi on for any other text.
            tv_refresh.setText("打开WiFi");
            tv_home_error.setText("WiFi已关闭");
            // Stops a rotating refresh icon left over from an earlier scan request.
            iv_wifi_refresh.clearAnimation();
            refresh_view.setVisibility(View.GONE);
            stopDotsAnimation();
            tv_state_wifi.setText("未连接");
            ll_wifi_tab.setVisibility(View.GONE);
            tv_wifi_name.setVisibility(View.GONE);
            iv_connect_state.setVisibility(View.GONE);
        } else {
            csl_no_wifi.setVisibility(View.GONE);
            tv_refresh.setText("刷新");
            // Resets the error text to the no-networks message, which the no-WiFi pane shows if
            // the next scan comes back empty.
            tv_home_error.setText("未发现附近的WiFi");
            //定位权限

            if (ContextCompat.checkSelfPermission(requireActivity(), locationPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
                // Without fine location no scan is started. The permission pane replaces the list.
                csl_no_permission.setVisibility(View.VISIBLE);
                csl_refresh.setVisibility(View.GONE);
                refresh_view.setVisibility(View.GONE);
            } else {
                csl_no_permission.setVisibility(View.GONE);
                // The rotating icon stays until onScanResults or a WiFi-off event clears it.
                startRefreshAnimation();
                wifiManager.startScan();
            }
        }
    }

    /**
     * 显示连接Wifi对话框
     */
    private void showPasswordDialog(int position) {
        pwdShown = false; // 重置标志位
                // A tap outside dismisses the dialog but the back key does not. tv_cancle closes
                // it and tv_sure hands the input to ConnectClickListener.
                AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_input_pwd)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .onClickToDismiss(R.id.tv_cancle)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        EditText et_pwd = anyLayer.getView(R.id.et_pwd);
                        ImageView iv_pwd_switch = anyLayer.getView(R.id.iv_pwd_switch);
                        // The listener gets the fragment, the toggle icon and the field, so it can
                        // switch masking and track pwdShown.
                        iv_pwd_switch.setOnClickListener(new PasswordVisibilityListener(HomeFragment.this, iv_pwd_switch, et_pwd));
                        // On MIUI at API 27+, the field becomes
                        // plain text input. Masking is then done only by the transformation
                        // method.
                        if (DisplayUtils.isMiui()) {
                            // Applies only on API 27 and above for the device check. Other devices
                            // keep the layout's input type.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                et_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
                                et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            }
                        }
                        TextView tv_sure = anyLayer.getView(R.id.tv_sure);
                        // position indexes nearbyResults, because this dialog is opened only from
                        // the nearby adapter.
                        tv_sure.setOnClickListener(new ConnectClickListener(HomeFragment.this, et_pwd, anyLayer, position));
                    }
                })
                .show();
    }

    /**
     * 判断是否连接着网路
     *
     * @return 已连接 true
     */
    public boolean isNetworkAvailable(Context context) {
        // A null context and a missing active network both give false. Otherwise the result is the
        // active network's isAvailable flag.
        if (context != null) {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 检查权限并且扫描
     */
    private void checkPermissionAndScan() {
        // Also reached from the event bus and permission results, which can arrive after the
        // fragment has detached. requireActivity would throw then.
        if (!isAdded()) return;
        // The no-WiFi pane and the list are shown together. startRefreshAnimation hides the pane
        // again on the path where location is on.
        csl_no_wifi.setVisibility(View.VISIBLE);
        refresh_view.setVisibility(View.VISIBLE);
        //重新开启wifi扫描
        wifiManager.startScan();
        csl_no_permission.setVisibility(View.GONE);
        Log.e("23131312321", "onRequestPermissionsResult: ");
        // With location services off no adapters are built here. requestLocationPermission sets
        // pendingPermissionRefresh, so onResume or a pull-to-refresh finishes the job once
        // location is on.
        if (!ToastHelper.isLocationEnabled(requireActivity())) {
            //提醒开启位置权限
            requestLocationPermission();
        } else {
            Log.e("4312412412", "finishCreateView:4 ");
            refresh_view.setVisibility(View.VISIBLE);
            startRefreshAnimation();
            wifiManager.startScan();
            // Builds the adapters from the cached scan results at once. The scan just requested
            // then updates them through onScanResults.
            refreshConnection();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Loading more is not supported, so the library never shows a load-more footer.
        return false;
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                        // Only a scan starts here. onScanResults ends the refreshing state when
                        // results arrive.
                        wifiManager.startScan();
        // If the user came back from location settings without onResume consuming the flag, the
        // adapters are built here once and the flag is cleared.
        if(pendingPermissionRefresh && ToastHelper.isLocationEnabled(requireActivity())){
            refreshConnection();
            pendingPermissionRefresh = false;
        }
    }

    @Override
    public void onWiFiConnectFailure(String ssid) {
        // The countdown is cancelled first, so its onFinish cannot overwrite the status set here.
        Log.e("2007", "onWiFiConnectFailure: " + ssid);
        if (connectTimer != null) {
            connectTimer.cancel();
        }
        // A failure report with no recent SCANNING or ASSOCIATING log is ignored. The log is
        // cleared so the next failure needs a fresh one.
        if (lastWifiLog.contains("SCANNING") || lastWifiLog.contains("ASSOCIATING")) {
            this.lastWifiLog = "";
            tv_wifi_name.setVisibility(View.GONE);
            stopDotsAnimation();
            tv_state_wifi.setText("未连接");
            ll_wifi_tab.setVisibility(View.GONE);
            iv_connect_state.setVisibility(View.GONE);
            // Shows the confirmation dialog before the stored password for this SSID is dropped.
            showSureDialog();
            List<WiFiInfo> list = LitePal.findAll(WiFiInfo.class);
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // ssid may come quoted, so its quotes are stripped to match the unquoted
                    // stored names.
                    if (ssid.replace("\"", "").equals(list.get(i).getSSID())) {
                        LitePal.deleteAll(WiFiInfo.class, "SSID = ?", list.get(i).getSSID());
                    }
                }
                // The saved list is rebuilt from the nearby networks, so a deleted network goes
                // back to nearby.
                nearbyResults.addAll(savedResults);
                savedResults.clear();
                List<WifiConfiguration> savedList = wifiManager.getConfiguredNetworks();
                List<WiFiInfo> savedDB = LitePal.findAll(WiFiInfo.class);
                if (savedDB.size() != 0) {
                    for (int i = 0; i < savedDB.size(); i++) {
                        for (int a = 0; a < nearbyResults.size(); a++) {
                            if (savedDB.get(i).getSSID().replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                                savedResults.add(nearbyResults.get(a));
                            }
                        }
                    }
                }
                if (savedList.size() != 0) {
                    for (int i = 0; i < savedList.size(); i++) {
                        for (int a = 0; a < nearbyResults.size(); a++) {
                            if (savedList.get(i).SSID.replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                                savedResults.add(nearbyResults.get(a));
                            }
                        }
                    }
                }
                // The saved list is rebuilt without the deleted row. A network that is still
                // configured in the system stays saved.
                savedResults = wifiManager.removeDuplicates(savedResults);
                ScanResultComparator rssi_sortAsc = new ScanResultComparator();
                Collections.sort(savedResults, rssi_sortAsc);
                moveConnectedToTop();
                if (savedResults.size() != 0) {
                    ll_my_wifi.setVisibility(View.VISIBLE);
                    //去重
                    for (int i = 0; i < savedResults.size(); i++) {
                        for (int a = 0; a < nearbyResults.size(); a++) {
                            if (savedResults.get(i).SSID.replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                                nearbyResults.remove(a);
                            }
                        }
                    }
                } else {
                    ll_my_wifi.setVisibility(View.GONE);
                }
                if (savedAdapter != null) {
                    savedAdapter.updateResults(savedResults);
                }
                Collections.sort(nearbyResults, rssi_sortAsc);
                if (nearbyAdapter != null) {
                    nearbyAdapter.updateResults(nearbyResults);
                }
            }
        }
    }

    /**
     * Countdown for connection attempts on the WiFiManager path. Both success and failure
     * callbacks cancel it, and a new attempt replaces it.
     */
    private CountDownTimer connectTimer;

    @Override
    public void onWiFiConnectSuccess(String ssid) {
        // Stores the password of a successful connection and rebuilds the lists. It also resolves
        // the header status from connection info.
        Log.e("2007", "onWiFiConnectSuccess: " + ssid);
        // Cleared so that a later failure report with no fresh SCANNING or ASSOCIATING log is
        // ignored.
        lastWifiLog = "";
        if (connectTimer != null) {
            connectTimer.cancel();
        }
        // Without fine location the permission pane is shown and nothing is stored, because the
        // SSID cannot be read reliably.
        if (ContextCompat.checkSelfPermission(requireActivity(), locationPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            csl_no_permission.setVisibility(View.VISIBLE);
            refresh_view.setVisibility(View.GONE);
            csl_no_wifi.setVisibility(View.GONE);
        } else {
            WifiInfo wifi = wifiManager.getConnectionInfo();

            // 如果已经连接到WiFi
            if (wifi.getSupplicantState() == SupplicantState.COMPLETED) {
                Log.e("4312412412", "finishCreateView:2 ");
                refresh_view.setVisibility(View.VISIBLE);
                csl_no_wifi.setVisibility(View.GONE);
                csl_no_permission.setVisibility(View.GONE);
                csl_refresh.setVisibility(View.GONE);
                if (wifi == null) {
                    return;
                }
                List<WiFiInfo> list = LitePal.findAll(WiFiInfo.class);
                if (list.size() > 0) {
                    boolean alreadySaved = false;
                    for (WiFiInfo saved : list) {
                        if (wifi.getSSID().replace("\"", "").equals(saved.getSSID())) {
                            alreadySaved = true;
                        }
                    }
                    // Only a new SSID with a non-empty pendingPassword is inserted. An existing
                    // row keeps its old password even if the user typed a new one.
                    if (!alreadySaved) {
                        if (!"".equals(pendingPassword)) {
                            WiFiInfo wiFiInfo = new WiFiInfo();
                            wiFiInfo.setSSID(wifi.getSSID().replace("\"", ""));
                            wiFiInfo.setPassword(pendingPassword);
                            wiFiInfo.save();
                        }
                    }
                } else {
                    if (!"".equals(pendingPassword)) {
                        WiFiInfo wiFiInfo = new WiFiInfo();
                        wiFiInfo.setSSID(wifi.getSSID().replace("\"", ""));
                        wiFiInfo.setPassword(pendingPassword);
                        wiFiInfo.save();
                    }
                }
                // This path checks the ssid argument for the unknown marker, while the header name
                // below still comes from connection info.
                if (!ssid.contains("<unknown ssid>")) {
                    List<WifiConfiguration> savedList = wifiManager.getConfiguredNetworks();
                    if (list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // Matches against list, which was read before the insert above. The
                            // new row affects the saved list only from the next rebuild.
                            for (int a = 0; a < nearbyResults.size(); a++) {
                                if (list.get(i).getSSID().replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                                    savedResults.add(nearbyResults.get(a));
                                }
                            }
                        }
                    }
                    if (savedList.size() != 0) {
                        for (int i = 0; i < savedList.size(); i++) {
                            for (int a = 0; a < nearbyResults.size(); a++) {
                                if (savedList.get(i).SSID.replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                                    savedResults.add(nearbyResults.get(a));
                                }
                            }
                        }
                    }
                    // savedResults was not cleared before these appends. removeDuplicates
                    // collapses entries that an earlier rebuild already added.
                    savedResults = wifiManager.removeDuplicates(savedResults);
                    ScanResultComparator rssi_sortAsc = new ScanResultComparator();
                    Collections.sort(savedResults, rssi_sortAsc);
                    moveConnectedToTop();
                    // Here the saved adapter is refreshed only when the list is non-empty. An
                    // empty list just hides the section.
                    if (savedResults.size() != 0) {
                        ll_my_wifi.setVisibility(View.VISIBLE);
                        //去重
                        for (int i = 0; i < savedResults.size(); i++) {
                            for (int a = 0; a < nearbyResults.size(); a++) {
                                if (savedResults.get(i).SSID.replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                                    nearbyResults.remove(a);
                                }
                            }
                        }
                        if (savedAdapter != null) {
                            savedAdapter.updateResults(savedResults);
                        }
                    } else {
                        ll_my_wifi.setVisibility(View.GONE);
                    }
                    // Nearby is re-sorted and pushed after pruning, whether or not saved had any
                    // entries.
                    Collections.sort(nearbyResults, rssi_sortAsc);
                    if (nearbyAdapter != null) {
                        nearbyAdapter.updateResults(nearbyResults);
                    }
                    // The header shows the connected network's name with its quotes stripped.
                    tv_wifi_name.setVisibility(View.VISIBLE);
                    tv_wifi_name.setText(wifi.getSSID().replace("\"", ""));
                    stopDotsAnimation();
                    tv_state_wifi.setText("已连接");
                    ll_wifi_tab.setVisibility(View.VISIBLE);
                    iv_connect_state.setImageResource(R.mipmap.icon_state_connect);
                    iv_connect_state.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // Reached when the supplicant is not COMPLETED or the SSID argument is unknown.
            tv_wifi_name.setVisibility(View.GONE);
            stopDotsAnimation();
            tv_state_wifi.setText("未连接");
            ll_wifi_tab.setVisibility(View.GONE);
            iv_connect_state.setVisibility(View.GONE);
        }
    }

    /**
     * 解析Base64编码的WiFi信息并连接
     */
    public void connectFromCode(String code) {
        // The code is Base64 with DEFAULT flags, and the decoded bytes use the platform default
        // charset. Input that is not valid Base64 makes decode throw IllegalArgumentException.
        String parseText = new String(Base64.decode(code.getBytes(), Base64.DEFAULT));
        Log.e("2007", "parseParam");
        Gson gson = new Gson();
        // The decoded text must be JSON that Gson can map onto WiFiCode. Its name and password
        // drive the rest of this method.
        WiFiCode wiFiCode = gson.fromJson(parseText, WiFiCode.class);
        // Set on both paths. The pre-29 success callback stores it, and the API 29 path stores its
        // own password argument.
        pendingPassword = wiFiCode.getWifiPassword();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connectWithSpecifier(requireActivity(), wiFiCode.getWifiName(), wiFiCode.getWifiPassword());
        } else {
            // The countdown covers only the WiFiManager path. On API 29 and above the network
            // callback updates the status instead.
            startConnectCountdown();
            wifiManager.connectWPA2Network(wiFiCode.getWifiName(), wiFiCode.getWifiPassword());
        }
        // The header shows the checking state with the requested name right away, before any
        // outcome is known.
        tv_wifi_name.setVisibility(View.VISIBLE);
        ll_wifi_tab.setVisibility(View.GONE);
        tv_state_wifi.setText("正在检测连通性…");
        startDotsAnimation();
        tv_wifi_name.setText(wiFiCode.getWifiName());
        iv_connect_state.setVisibility(View.GONE);
    }

    /**
     * 加载WiFi数据
     */
    private void loadWifiData() {
        // Uses the scan results WiFiManager already holds, so this works before a new scan
        // completes.
        nearbyResults = wifiManager.removeDuplicates(wifiManager.getScanResults());
        List<WifiConfiguration> savedList = wifiManager.getConfiguredNetworks();
        List<WiFiInfo> savedDB = LitePal.findAll(WiFiInfo.class);
        // Appends without clearing. removeDuplicates below collapses entries added by an earlier
        // rebuild.
        if (savedDB.size() != 0) {
            for (int i = 0; i < savedDB.size(); i++) {
                for (int a = 0; a < nearbyResults.size(); a++) {
                    if (savedDB.get(i).getSSID().replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                        savedResults.add(nearbyResults.get(a));
                    }
                }
            }
        }
        if (savedList.size() != 0) {
            for (int i = 0; i < savedList.size(); i++) {
                for (int a = 0; a < nearbyResults.size(); a++) {
                    if (savedList.get(i).SSID.replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                        savedResults.add(nearbyResults.get(a));
                    }
                }
            }
        }
        savedResults = wifiManager.removeDuplicates(savedResults);
        ScanResultComparator rssi_sortAsc = new ScanResultComparator();
        Collections.sort(savedResults, rssi_sortAsc);
        moveConnectedToTop();
        // No adapter is updated here. refreshConnection builds new adapters from these lists right
        // after this returns.
        if (savedResults.size() != 0) {
            ll_my_wifi.setVisibility(View.VISIBLE);
            //去重
            for (int i = 0; i < savedResults.size(); i++) {
                for (int a = 0; a < nearbyResults.size(); a++) {
                    Log.e("2007", "loadWifiData: " + nearbyResults.size());
                    // Runs only inside the inner loop, so the list is non-empty and index 0
                    // exists.
                    Log.e("2007", "SSID: "+nearbyResults.get(0).SSID);
                    // Null entries and empty SSIDs never match, so hidden networks stay in the
                    // nearby list.
                    if (nearbyResults != null && nearbyResults.get(a) != null && !TextUtils.isEmpty(nearbyResults.get(a).SSID) && savedResults != null && savedResults.get(i) != null && !TextUtils.isEmpty(savedResults.get(i).SSID) && savedResults.get(i).SSID.replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                        nearbyResults.remove(a);
                    }
                }
            }
        } else {
            ll_my_wifi.setVisibility(View.GONE);
        }
    }

    /**
     * Set by requestLocationPermission. onResume or a pull-to-refresh clears it, and rebuilds the
     * lists, once location services are on.
     */
    private boolean pendingPermissionRefresh = false;
    /**
     * Loads the lists, sets the header and creates both adapters with their click handlers. Each
     * call replaces the previous adapters and scroll listeners.
     */
    private void refreshConnection() {
        csl_no_permission.setVisibility(View.GONE);
        loadWifiData();
        WifiInfo wifi = wifiManager.getConnectionInfo();

        // 如果已经连接到WiFi
        if (wifi.getSupplicantState() == SupplicantState.COMPLETED && wifi != null && !wifi.getSSID().replace("\"", "").contains("<unknown ssid>")) {
            tv_wifi_name.setText(wifi.getSSID().replace("\"", ""));
            stopDotsAnimation();
            tv_state_wifi.setText("已连接");
            ll_wifi_tab.setVisibility(View.VISIBLE);
            tv_wifi_name.setVisibility(View.VISIBLE);
            ll_wifi_tab.setVisibility(View.VISIBLE);
            iv_connect_state.setVisibility(View.VISIBLE);
        } else {
            stopDotsAnimation();
            tv_state_wifi.setText("未连接");
            ll_wifi_tab.setVisibility(View.GONE);
            tv_wifi_name.setVisibility(View.GONE);
            iv_connect_state.setVisibility(View.GONE);
        }
        // The adapter gets the current list instance. A rebuild assigns a new list to the field,
        // so it must be pushed with updateResults.
        savedAdapter = new WifiScanAdapter(requireActivity(), savedResults, new ItemSelectCallback() {
            @Override
            public void onItemSelected(int position) {
                // Tapping the network that is already connected only shows a toast with its name.
                if (savedResults.get(position).SSID.equals(wifiManager.getConnectionInfo().getSSID().replace("\"", ""))) {
                    ToastUtils.showShort("当前已连接" + wifiManager.getConnectionInfo().getSSID().replace("\"", ""));
                } else {
                    tv_wifi_name.setVisibility(View.VISIBLE);
                    ll_wifi_tab.setVisibility(View.GONE);
                    tv_state_wifi.setText("正在检测连通性…");
                    startDotsAnimation();
                    tv_wifi_name.setText(savedResults.get(position).SSID);
                    iv_connect_state.setVisibility(View.GONE);
                    // Looks up the stored password by exact SSID. With several matching rows the
                    // last one wins, and with none the password stays empty.
                    List<WiFiInfo> list = LitePal.findAll(WiFiInfo.class);
                    String password = "";
                    for (int i = 0; i < list.size(); i++) {
                        if (savedResults.get(position).SSID.equals(list.get(i).getSSID())) {
                            password = list.get(i).getPassword();
                        }
                    }
                    pendingPassword = password;
                    // On API 29 and above a stored password goes through a network request.
                    // pendingSsid is set so a failure deletes that row.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (!"".equals(password)) {
                            pendingSsid = savedResults.get(position).SSID;
                            connectWithSpecifier(requireActivity(), savedResults.get(position).SSID, password);
                        } else {
                            // With no stored password on API 29 and above, WiFiManager's
                            // connectNetwork is used with type argument 1, and no countdown is
                            // started.
                            wifiManager.connectNetwork(requireActivity(), savedResults.get(position).SSID, password, 1);
                        }
                    } else {
                            // Below API 29 every attempt runs the 11-second countdown, which
                            // settles the header if no callback arrives.
                            startConnectCountdown();
                            // 判断加密类型
                            if (wifiManager.getSecurityType(savedResults.get(position)).contains("WPA")) {
                                if (!"".equals(password)) {
                                    wifiManager.connectWPA2Network(savedResults.get(position).SSID, password);
                                } else {
                                    wifiManager.connectNetwork(requireActivity(), savedResults.get(position).SSID, password, 1);
                                }
                            } else {
                                if (wifiManager.getSecurityType(savedResults.get(position)).contains("WEP")) {
                                    if ("".equals(password)) {
                                        wifiManager.connectNetwork(requireActivity(), savedResults.get(position).SSID, password, 2);
                                    } else {
                                        wifiManager.connectWEPNetwork(savedResults.get(position).SSID, password);
                                    }
                                } else {
                                    // Open networks record "None" as the password, so a successful
                                    // connection stores a row that the specifier path later treats
                                    // as passphrase-free.
                                    pendingPassword = "None";
                                    if ("".equals(password)) {
                                        wifiManager.connectNetwork(requireActivity(), savedResults.get(position).SSID, password, 0);
                                    } else {
                                        // An open network that has a stored row connects directly
                                        // with connectOpenNetwork.
                                        wifiManager.connectOpenNetwork(savedResults.get(position).SSID);
                                    }
                                }
                            }
                    }
                }
            }
        }, wifiManager);
        LinearLayoutManager savedLayoutManager = new LinearLayoutManager(requireActivity());
        savedLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_wifi_saved.setLayoutManager(savedLayoutManager);
        rc_wifi_saved.setAdapter(savedAdapter);
        // Both lists sit inside a NestedScrollView, so their own nested scrolling is turned off
        // and the outer view scrolls.
        rc_wifi_saved.setHasFixedSize(true);
        rc_wifi_saved.setNestedScrollingEnabled(false);

        ScanResultComparator rssi_sortAsc = new ScanResultComparator();
        // The nearby list is sorted before the adapter sees it. Later rebuilds re-sort it before
        // each updateResults.
        Collections.sort(nearbyResults, rssi_sortAsc);

        nearbyAdapter = new WifiListAdapter(requireActivity(), nearbyResults, new ItemSelectCallback() {
            @Override
            public void onItemSelected(int position) {
                // Open networks, whose security string contains None, connect at once. All others
                // first open the password dialog.
                if (wifiManager.getSecurityType(nearbyResults.get(position)).contains("None")) {
                    startConnectCountdown();
                    tv_wifi_name.setVisibility(View.VISIBLE);
                    ll_wifi_tab.setVisibility(View.GONE);
                    tv_state_wifi.setText("正在检测连通性…");
                    startDotsAnimation();
                    tv_wifi_name.setText(nearbyResults.get(position).SSID);
                    iv_connect_state.setVisibility(View.GONE);
                    // "None" lets onWiFiConnectSuccess store a row for the open network, which
                    // then appears in the saved list.
                    pendingPassword = "None";
                    wifiManager.connectNetwork(requireActivity(), nearbyResults.get(position).SSID, pendingPassword, 0);
                } else {
                    showPasswordDialog(position);
                }
            }
        }, wifiManager);
        LinearLayoutManager nearbyLayoutManager = new LinearLayoutManager(requireActivity());
        nearbyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_wifi_nearby.setLayoutManager(nearbyLayoutManager);
        rc_wifi_nearby.setAdapter(nearbyAdapter);
        rc_wifi_nearby.setHasFixedSize(true);
        rc_wifi_nearby.setNestedScrollingEnabled(false);
        // 使用OnScrollChangeListener
        sc_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    refresh_view.setPullDownRefreshEnable(true);
                } else {
                    refresh_view.setPullDownRefreshEnable(false);
                }
            }
        });
        // Both methods add nothing beyond the default behaviour.
        rc_wifi_nearby.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }
    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        tv_home_name.setText(AppUtils.getAppName());
        // The member header shows only when the stored showTime equals today's date as formatted
        // by ToastHelper.formatDate. Any other stored date leaves the default header.
        if (PrefsHelper.getString("showTime", null) != null) {
            Log.e("2007", "initView: " + PrefsHelper.getString("showTime", null));
            if (ToastHelper.formatDate(System.currentTimeMillis()).equals(PrefsHelper.getString("showTime", null))) {
                csl_setting_pro.setEnabled(false);
                tv_pro_title.setText("欢迎您，超级会员");
                tv_setting_price.setVisibility(View.GONE);
                tv_pro_time.setVisibility(View.VISIBLE);
                // The expiry text comes from ToastHelper.getExpireDate applied to the stored date.
                tv_pro_time.setText(ToastHelper.getExpireDate(PrefsHelper.getString("showTime", null), 1) + "到期");
            }
        }
        refresh_view.setDelegate(this);
        refresh_view.setRefreshViewHolder(new BGANormalRefreshViewHolder(requireActivity(), false));
        // The application context is passed so the singleton does not keep this activity alive.
        wifiManager = WiFiManager.getInstance(requireActivity().getApplicationContext());
        // Three starting states: no permission shows the prompt pane, location off starts the
        // settings request, and otherwise the lists are built.
        if (ContextCompat.checkSelfPermission(requireActivity(), locationPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            //无定位权限
            csl_no_permission.setVisibility(View.VISIBLE);
            csl_no_wifi.setVisibility(View.GONE);
            refresh_view.setVisibility(View.GONE);
            Log.e("4312412412", "finishCreateView:1 ");
        } else {
            csl_no_permission.setVisibility(View.GONE);
            //定位权限
            if (!ToastHelper.isLocationEnabled(requireActivity())) {
                //提醒开启位置权限
                requestLocationPermission();
            } else {
                refreshConnection();
                // The scan is requested after refreshConnection has built the adapters, so results
                // delivered to onScanResults reach existing adapters through updateResults.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wifiManager.startScan();
                    }
                }, 500);
            }
        }
        //更新广告
        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !ToastHelper.isVip()) {
            container.setVisibility(View.VISIBLE);
            BannerAdCallback callback = new BannerAdCallback() {
                @Override
                public void onShow() {
                    container.setVisibility(View.VISIBLE);
                    iv_close.setVisibility(View.VISIBLE);
                }

                @Override
                public void onHide() {
                    container.setVisibility(View.GONE);
                    iv_close.setVisibility(View.GONE);
                }
            };
            iv_close.setOnClickListener(view -> {
                // Closing the banner is stored in preferences, so later openings of this screen
                // skip loading it.
                PrefsHelper.putBoolean("is_close_show_home", false);
                container.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
            });
            // The flag defaults to true, so the banner loads until the user closes it once.
            if (PrefsHelper.getBoolean("is_close_show_home", true)) {
                BFYAdMethod.showBannerAd(requireActivity(), true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), container, callback);
            } else {
                iv_close.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
            }
        } else {
            csl_setting_pro.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            iv_close.setVisibility(View.GONE);
        }
        wifiReceiver = new WiFiManager.WiFiNetworkBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        // Registered on the activity here and unregistered in onDestroy. The five actions cover
        // scan results, WiFi state, network state and supplicant changes.
        requireActivity().registerReceiver(wifiReceiver, filter);

        createEventBus(event -> {
            // Event code 10 hides the banner and event code 11 re-runs the permission check and
            // scan. Other codes are ignored.
            if (event.getCode() == 10) {
                hideAdBanner();
            } else if (event.getCode() == 11) {
                checkPermissionAndScan();
            }
        });
    }

    public void hideAdBanner() {
        // Guarded because the event bus can call this after the fragment has detached.
        if (!isAdded()) return;
        iv_close.setVisibility(View.GONE);
        csl_setting_pro.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
    }

    /**
     * 请求位置权限
     */
    private void requestLocationPermission() {
        // The flag is set before the dialog opens, so it stays set when the user declines. The
        // refresh then waits for a later resume or pull with location on.
        pendingPermissionRefresh = true;
        RewardDialogs.showPermissionDialog((BaseActivity) requireActivity(), 5, new PermissionCallback() {
            @Override
            public void onGranted() {
                // Granting in the dialog opens the system location settings. The lists are
                // refreshed on return through onResume.
                ToastHelper.openLocationSettings(requireActivity());
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * The last confirmation dialog built. It is kept only so that a second request while it is
     * showing is ignored.
     */
    private AnyLayer sureLayer = null;

    /**
     * 显示确认对话框
     */
    private void showSureDialog() {
        // A dialog is built new each time unless one is on screen, in which case the call returns
        // without stacking another.
        if (sureLayer == null) {
            sureLayer = AnyLayer.with(requireActivity())
                    .contentView(R.layout.dialog_sure)
                    .cancelableOnClickKeyBack(false)
                    .backgroundBlurPercent(0.05f)
                    .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.dialog_bg))
                    .onClickToDismiss(R.id.tv_sure);
        } else if (sureLayer.isShow()) {
            return;
        } else {
            sureLayer = AnyLayer.with(requireActivity())
                    .contentView(R.layout.dialog_sure)
                    .cancelableOnClickKeyBack(false)
                    .backgroundBlurPercent(0.05f)
                    .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.dialog_bg))
                    .onClickToDismiss(R.id.tv_sure);
        }
        sureLayer.show();
    }

    private void moveConnectedToTop() {
        // With no readable SSID nothing moves and the comparator order stands.
        if (wifiManager.getConnectionInfo().getSSID().replace("\"", "").contains("<unknown ssid>")) return;
        ScanResult connectResult = null;
        // The connected entry is taken out of the list. Duplicates were collapsed earlier, so at
        // most one match is expected.
        for (int i = 0; i < savedResults.size(); i++) {
            if (savedResults.get(i).SSID.replace("\"", "").equals(wifiManager.getConnectionInfo().getSSID().replace("\"", ""))) {
                connectResult = savedResults.get(i);
                savedResults.remove(i);
            }
        }
        if (connectResult != null) {
            // Reverse, append, reverse puts the entry first and keeps the others in order. For [B,
            // C, A] with A connected: [B, C], then [C, B], then [C, B, A], then [A, B, C].
            Collections.reverse(savedResults);
            savedResults.add(connectResult);
            Collections.reverse(savedResults);
        }
    }


    /**
     * 开始刷新动画
     */
    private void startRefreshAnimation() {
        // The refresh pane replaces the permission and no-WiFi panes while the icon spins.
        csl_no_permission.setVisibility(View.GONE);
        csl_refresh.setVisibility(View.VISIBLE);
        csl_no_wifi.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.refresh_rotate);
        // A linear interpolator keeps the rotation speed even across each repeat.
        animation.setInterpolator(new LinearInterpolator());
        iv_wifi_refresh.startAnimation(animation); // 开始动画
    }

    @OnClick({R.id.tv_speed_test, R.id.tv_check_safe, R.id.tv_network_detail, R.id.csl_setting_pro, R.id.tv_refresh, R.id.tv_open_permission})
    public void onViewClicked(View view) {
        // Four of the cases share the 1000 ms debounce through lastClickTime. tv_refresh and
        // tv_open_permission act on every click.
        switch (view.getId()) {
            case R.id.csl_setting_pro:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                ToastHelper.trackEvent(requireActivity(), "007_.2.0.0_ad7");
                // The callback runs only after the remove-ad flow completes. It stores today's
                // date as freeDay and hides the pro entry and the banner.
                RewardDialogs.showRemoveAdDialogSafely(requireActivity(), () -> {
                    ToastHelper.trackEvent(requireActivity(), "009_.2.0.0_ad9");
                    PrefsHelper.putString("freeDay", ToastHelper.formatDate(System.currentTimeMillis()));
                    csl_setting_pro.setVisibility(View.GONE);
                    container.setVisibility(View.GONE);
                    iv_close.setVisibility(View.GONE);
                    ((MainActivity) requireActivity()).showTipsThenHide();
                });
                break;
            case R.id.tv_check_safe:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                ToastHelper.trackEvent(requireActivity(), "011_.2.0.0_function2");
                ToastHelper.trackEvent(requireActivity(), "001_.2.0.0_ad1");
                // While ads are active the safety check is gated behind the remove-ad dialog.
                // Otherwise the activity opens directly.
                if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !ToastHelper.isVip()) {
                    RewardDialogs.showRemoveAdDialogSafely(requireActivity(), () -> {
                        ToastHelper.trackEvent(requireActivity(), "009_.2.0.0_ad9");
                        PrefsHelper.putString("freeDay", ToastHelper.formatDate(System.currentTimeMillis()));
                        csl_setting_pro.setVisibility(View.GONE);
                        container.setVisibility(View.GONE);
                        iv_close.setVisibility(View.GONE);
                        ((MainActivity) requireActivity()).showTipsThenHide();
                    });
                } else {
                    startActivity(new Intent(requireActivity(), SafetyCheckActivity.class));
                }
                break;
            case R.id.tv_network_detail:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                ToastHelper.trackEvent(requireActivity(), "013_.2.0.0_function4");
                Intent intent = new Intent(requireActivity(), NetworkDetailActivity.class);
                // Started for a result, so a result code of 101 on return is handled in
                // onActivityResult.
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_open_permission:
                // With permission already granted the scan runs at once. Otherwise a dialog comes
                // first and then the system request with code 1011.
                if (ContextCompat.checkSelfPermission(requireActivity(), locationPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    checkPermissionAndScan();
                } else {
                    RewardDialogs.showPermissionDialog((BaseActivity) requireActivity(), 1, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            ActivityCompat.requestPermissions(requireActivity(), locationPermissions, 1011);
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
                break;
            case R.id.tv_refresh:
                // The button text set by onWifiEnabled picks the action: the refresh text scans
                // again, and any other text asks to turn WiFi on.
                if (tv_refresh.getText().toString().equals("刷新")) {
                    startRefreshAnimation();
                    wifiManager.startScan();
                } else {
                    RewardDialogs.showPermissionDialog((BaseActivity) requireActivity(), 7, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            wifiManager.openWiFi();
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
                break;
            case R.id.tv_speed_test:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                ToastHelper.trackEvent(requireActivity(), "004_.2.0.0_ad4");
                ToastHelper.trackEvent(requireActivity(), "012_.2.0.0_function3");
                if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !ToastHelper.isVip()) {
                    RewardDialogs.showRemoveAdDialogSafely(requireActivity(), () -> {
                        ToastHelper.trackEvent(requireActivity(), "009_.2.0.0_ad9");
                        PrefsHelper.putString("freeDay", ToastHelper.formatDate(System.currentTimeMillis()));
                        csl_setting_pro.setVisibility(View.GONE);
                        container.setVisibility(View.GONE);
                        iv_close.setVisibility(View.GONE);
                        ((MainActivity) requireActivity()).showTipsThenHide();
                    });
                } else {
                    Intent speedTestIntent = new Intent(requireActivity(), SpeedTestActivity.class);
                    // Passes the header name as shown, which may be stale or empty when no network
                    // is connected.
                    speedTestIntent.putExtra("name", tv_wifi_name.getText().toString());
                    startActivityForResult(speedTestIntent, 0);
                }
                break;
        }
    }

    /**
     * Created on first use and reused. The same instance serves every connection attempt.
     */
    private ValueAnimator dotsAnimator;
    @BindView(R.id.tv_state_wifi)
    public TextView tv_state_wifi;
    @BindView(R.id.iv_connect_state)
    public ImageView iv_connect_state;

    @BindView(R.id.ll_wifi_tab)
    public LinearLayout ll_wifi_tab;

    /**
     * 开始省略号动画
     */
    private void startDotsAnimation() {
        if (dotsAnimator == null) {
            // Counts from 0 to 3 every 1000 ms without end. Modulo 3 maps the values 0, 1, 2, 3 to
            // frames 0, 1, 2, 0, so the value 2 shows the three-dot frame.
            dotsAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000);
            dotsAnimator.setRepeatCount(ValueAnimator.INFINITE);
            dotsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    int dotCount = (int) animation.getAnimatedValue();
                    tv_state_wifi.setText("正在检测连通性" + loadingDots[dotCount % loadingDots.length]);
                }
            });
        }
        // Restarting an animator that is already running starts it again from 0.
        dotsAnimator.start();
    }

    /**
     * 开始计时器
     */
    private void startConnectCountdown() {
        // 11000 ms in total. Ticks are ignored; onFinish decides the final status from the
        // connection info. A timer still running from an earlier attempt is cancelled first.
        if (connectTimer != null) {
            connectTimer.cancel();
        }
        connectTimer = new CountDownTimer(11000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                // The outcome is read from connection info when the 11 seconds run out, unless a
                // connect callback cancelled the timer first.
                WifiInfo wifi = wifiManager.getConnectionInfo();
                if (wifi.getSupplicantState() == SupplicantState.COMPLETED && !wifi.getSSID().replace("\"", "").contains("<unknown ssid>")) {
                    tv_wifi_name.setVisibility(View.VISIBLE);
                    tv_wifi_name.setText(wifi.getSSID().replace("\"", ""));
                    stopDotsAnimation();
                    tv_state_wifi.setText("已连接");
                    ll_wifi_tab.setVisibility(View.VISIBLE);
                    iv_connect_state.setImageResource(R.mipmap.icon_state_connect);
                    iv_connect_state.setVisibility(View.VISIBLE);
                } else {
                    tv_wifi_name.setVisibility(View.GONE);
                    stopDotsAnimation();
                    tv_state_wifi.setText("未连接");
                    ll_wifi_tab.setVisibility(View.GONE);
                    iv_connect_state.setVisibility(View.GONE);
                }
            }
        }.start();
    }

    /**
     * 停止省略号动画
     */
    private void stopDotsAnimation() {
        // Cancelling leaves the last dots frame in the text. Every caller sets the final status
        // text right after.
        if (dotsAnimator != null && tv_state_wifi != null && dotsAnimator.isRunning()) {
            dotsAnimator.cancel();
            tv_state_wifi.clearAnimation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request 121 re-checks permission and location. Result code 101 is handled for any
        // request, including the request code 0 used by both detail screens.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 121) {
            // Without fine location the prompt pane is shown and the list and refresh pane are
            // hidden.
            if (ContextCompat.checkSelfPermission(requireActivity(), locationPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
                csl_no_permission.setVisibility(View.VISIBLE);
                refresh_view.setVisibility(View.GONE);
                csl_refresh.setVisibility(View.GONE);
            } else {
                if (!ToastHelper.isLocationEnabled(requireActivity())) {
                    //弹出确认框
                    requestLocationPermission();
                } else {
                    refreshConnection();
                }
            }
        }
        if (resultCode == 101) {
            // Stored for onResume, which runs after this and keeps the disconnect display instead
            // of resetting the header.
            this.resultCode = resultCode;
            stopDotsAnimation();
            tv_state_wifi.setText("断开连接");
            // The icon shows whether any network is still usable, not WiFi in particular.
            iv_connect_state.setImageResource(isNetworkAvailable(requireActivity()) ? R.mipmap.icon_state_connect : R.mipmap.icon_state_disconnect);
            ll_wifi_tab.setVisibility(View.GONE);
        }
    }

    /**
     * Null until refreshConnection runs, so every rebuild checks it before calling updateResults.
     */
    WifiScanAdapter savedAdapter;

    /**
     * Null until refreshConnection runs, like savedAdapter.
     */
    WifiListAdapter nearbyAdapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in finishCreateView.
        requireActivity().unregisterReceiver(wifiReceiver);
        // Releases the last network request so its callback cannot post to a destroyed fragment.
        if (networkCallback != null) {
            ((ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listeners are removed while paused, so scan and connect callbacks do not reach a
        // fragment that is not visible. onResume registers them again.
        wifiManager.removeOnWifiEnabledListener();
        wifiManager.removeOnWifiScanResultsListener();
        wifiManager.removeOnWifiConnectListener();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on code 1011 when the first permission is fine location and was granted. Every
        // other result is ignored.
        if (permissions.length > 0 && requestCode == 1011 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkPermissionAndScan();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (!isAdded()) return;
        // Completes a refresh deferred by requestLocationPermission once location services are on,
        // then clears the flag.
        if (pendingPermissionRefresh && ToastHelper.isLocationEnabled(requireActivity())) {
            refresh_view.setVisibility(View.VISIBLE);
            startRefreshAnimation();
            wifiManager.startScan();
            refreshConnection();
            pendingPermissionRefresh = false;
        }
        if (wifiManager != null) {

            // 如果已经连接到WiFi
            WifiInfo wifi = wifiManager.getConnectionInfo();
            // A COMPLETED state with an unknown SSID shows not connected, like a state that never
            // completed.
            if (wifi.getSupplicantState() == SupplicantState.COMPLETED) {
                if (wifi != null && !wifi.getSSID().replace("\"", "").contains("<unknown ssid>")) {
                    tv_wifi_name.setText(wifi.getSSID().replace("\"", ""));
                    stopDotsAnimation();
                    tv_state_wifi.setText("已连接");
                    tv_wifi_name.setVisibility(View.VISIBLE);
                    ll_wifi_tab.setVisibility(View.VISIBLE);
                    iv_connect_state.setVisibility(View.VISIBLE);
                } else if (wifi != null) {
                    stopDotsAnimation();
                    tv_state_wifi.setText("未连接");
                    ll_wifi_tab.setVisibility(View.GONE);
                    tv_wifi_name.setVisibility(View.GONE);
                    iv_connect_state.setVisibility(View.GONE);
                }

            } else if (resultCode == 101) {
                // 刚从断开连接页返回时保留当前显示
                resultCode = 0;
            } else {
                stopDotsAnimation();
                tv_state_wifi.setText("未连接");
                ll_wifi_tab.setVisibility(View.GONE);
                tv_wifi_name.setVisibility(View.GONE);
                iv_connect_state.setVisibility(View.GONE);
            }
            // Rebuilds from the nearby list in memory without a new scan, so saved rows added
            // while paused show up right away.
            List<WifiConfiguration> savedList = wifiManager.getConfiguredNetworks();
            List<WiFiInfo> savedDB = LitePal.findAll(WiFiInfo.class);
            if (savedDB.size() != 0) {
                for (int i = 0; i < savedDB.size(); i++) {
                    for (int a = 0; a < nearbyResults.size(); a++) {
                        if (savedDB.get(i).getSSID().replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                            savedResults.add(nearbyResults.get(a));
                        }
                    }
                }
            }
            if (savedList.size() != 0) {
                for (int i = 0; i < savedList.size(); i++) {
                    for (int a = 0; a < nearbyResults.size(); a++) {
                        if (savedList.get(i).SSID.replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                            savedResults.add(nearbyResults.get(a));
                        }
                    }
                }
            }
            savedResults = wifiManager.removeDuplicates(savedResults);
            ScanResultComparator rssi_sortAsc = new ScanResultComparator();
            Collections.sort(savedResults, rssi_sortAsc);
            moveConnectedToTop();
            if (savedResults.size() != 0) {
                ll_my_wifi.setVisibility(View.VISIBLE);
                //去重
                for (int i = 0; i < savedResults.size(); i++) {
                    for (int a = 0; a < nearbyResults.size(); a++) {
                        if (savedResults.get(i).SSID.replace("\"", "").equals(nearbyResults.get(a).SSID)) {
                            nearbyResults.remove(a);
                        }
                    }
                }
            } else {
                ll_my_wifi.setVisibility(View.GONE);
            }
            if (savedAdapter != null) {
                savedAdapter.updateResults(savedResults);
            }
            Collections.sort(nearbyResults, rssi_sortAsc);
            if (nearbyAdapter != null) {
                nearbyAdapter.updateResults(nearbyResults);
            }
        }
        // Listeners are set after the rebuild, so a callback cannot run while this rebuild is in
        // progress.
        wifiManager.setOnWifiEnabledListener(this);
        wifiManager.setOnWifiScanResultsListener(this);
        wifiManager.setOnWifiConnectListener(this);
    }
}
