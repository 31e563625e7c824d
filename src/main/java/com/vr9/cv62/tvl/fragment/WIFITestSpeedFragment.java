/*
 * Runs a Wi-Fi speed test screen. It shows the current network type and SSID, and on request
 * measures latency, download speed and upload speed against the nearest server from a fetched
 * list, turning two needle dials and filling the result panels as it goes. Button taps go through
 * startTesting, which resets the panels and starts a worker thread. The worker waits for
 * ServerListFetcher, picks the closest server with Location.distanceTo, then drives PingTester,
 * DownloadTester and SpeedTester in that order, polling them and posting each reading to the UI
 * thread through runOnUiThread. testThread also serves as the cancel signal: the worker loop and
 * every posted runnable check it, and onDestroyView clears it. Wi-Fi state arrives through the
 * WiFiManager singleton, whose listeners are attached in onResume and removed in onPause, and
 * through a broadcast receiver that finishCreateView registers and onDestroyView unregisters.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.view.CircularZoomLoadingAnim;
import com.vr9.cv62.tvl.view.DashboardView;
import com.vr9.cv62.tvl.view.DashboardView2;
import com.vr9.cv62.tvl.view.DashboardViewBlue;
import com.vr9.cv62.tvl.wifi.WiFiManager;

import app.lorvizo.speedtest.DownloadTester;
import app.lorvizo.speedtest.PingTester;
import app.lorvizo.speedtest.ServerListFetcher;
import app.lorvizo.speedtest.SpeedTester;
import app.lorvizo.util.TestResult;
import app.rewarddialog.ToastHelper;
import app.lorvizo.listener.OnWifiConnectListener;
import app.lorvizo.listener.OnWifiEnabledListener;
import app.lorvizo.listener.OnWifiScanResultsListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The fragment is its own listener for Wi-Fi connect, enable and scan events, so WiFiManager calls
 * back into it only between onResume and onPause.
 */
public class WIFITestSpeedFragment extends BaseFragment implements OnWifiConnectListener, OnWifiEnabledListener, OnWifiScanResultsListener {
    @BindView(R.id.tv_start_test_speed)
    public TextView tv_start_test_speed;
    @BindView(R.id.iv_start)
    public ImageView iv_start;
    @BindView(R.id.tv_state)
    public TextView tv_state;
    @BindView(R.id.tv_state_network)
    public TextView tv_state_network;
    @BindView(R.id.iv_screen)
    public ImageView iv_screenp;
    @BindView(R.id.tv_network_type)
    public TextView tv_network_type;
    @BindView(R.id.tv_network_type_2)
    public TextView tv_network_type_2;
    @BindView(R.id.tv_wifi_name_2  )
    public TextView tv_wifi_name_2;
    @BindView(R.id.tv_wifi_name  )
    public TextView tv_wifi_name;
    @BindView(R.id.tv_delay_number)
    public TextView tv_delay_number;
    @BindView(R.id.tv_download_number  )
    public TextView tv_download_number;
    @BindView(R.id.tv_upload_number  )
    public TextView tv_upload_number;
    /**
     * Top dial: test again resets it to DashboardView.MIN_VALUE, and no other shown code moves it.
     */
    @BindView(R.id.mDashboardView)
    public DashboardView2 mDashboardView;
    /**
     * Download dial: each download sample gives it the dial value after clamping to MAX_VALUE.
     */
    @BindView(R.id.dashboard_download)
    public DashboardView dashboard_download;
    /**
     * Needle images: each speed sample turns them with a new RotateAnimation, from the shared
     * lastAngle to the new angle.
     */
    @BindView(R.id.iv_point_download  )
    public ImageView iv_point_download;
    @BindView(R.id.iv_point_upload )
    public ImageView iv_point_upload;
    @BindView(R.id.iv_point)
    public ImageView iv_point;

    /**
     * One spinner each for delay, download and upload. Each is hidden when its result arrives, and
     * all three are stopped at the end of a completed run.
     */
    @BindView(R.id.circularzoom)
    public CircularZoomLoadingAnim circularzoom;
    @BindView(R.id.circularzoom_1)
    public CircularZoomLoadingAnim circularzoom_1;
    @BindView(R.id.circularzoom_2)
    public CircularZoomLoadingAnim circularzoom_2;
    /**
     * csl_result and csl_testing swap places: a finished run hides csl_testing and shows
     * csl_result, and test again does the reverse.
     */
    @BindView(R.id.csl_result)
    public ConstraintLayout csl_result;
    @BindView(R.id.csl_testing)
    public ConstraintLayout csl_testing;
    @BindView(R.id.tv_delay)
    public TextView tv_delay;
    @BindView(R.id.tv_download)
    public TextView tv_download;
    @BindView(R.id.tv_upload)
    public TextView tv_upload;
    @BindView(R.id.dashboard_upload)
    public DashboardViewBlue dashboard_upload;
    @BindView(R.id.csl_delay)
    public ConstraintLayout csl_delay;
    @BindView(R.id.csl_download_speed)
    public ConstraintLayout csl_download_speed;

    /**
     * Most paths that show this panel hide it again at once when ToastHelper reports a network
     * connection, and startTesting hides it outright.
     */
    @BindView(R.id.csl_no_permission)
    public ConstraintLayout csl_no_permission;
    @BindView(R.id.csl_upload_speed)
    public ConstraintLayout csl_upload_speed;
    /**
     * Foreground highlight over the stage in progress: delay at the start of a run, then download
     * once ping reports, then upload once download reports.
     */
    @BindView(R.id.iv_delay_fore)
    public ImageView iv_delay_fore;
    @BindView(R.id.iv_download_fore)
    public ImageView iv_download_fore;
    @BindView(R.id.iv_upload_fore)
    public ImageView iv_upload_fore;
    /**
     * Worker of the current run. Being non-null also means the run should go on, so setting it to
     * null stops the loop and makes the posted UI updates skip their work.
     */
    public Thread testThread;
    /**
     * Set by startTesting and checked there, so a second tap cannot start another worker while one
     * is active.
     */
    public boolean testing;
    /**
     * Set when a run reaches its final UI step. startTesting does not clear it, so it stays true
     * after the first completed run.
     */
    public boolean testFinished;
    /**
     * Created on the first run and kept for later runs. Only the server-list timeout sets it back
     * to null, which forces a new fetch next time.
     */
    public ServerListFetcher serverListFetcher = null;

    /**
     * Values of server detail field 5 to skip when picking a server. startTesting gives each run a
     * new empty set.
     */
    public HashSet<String> usedServers;

    /**
     * Prints at most two decimals and drops trailing zeros, so 3.5 prints as 3.5 and 20.0 as 20.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * Static, so shared by the download and upload needles and by every instance of this fragment.
     * Read and written only on the UI thread.
     */
    public static int lastAngle = 0;
    /**
     * Target angle of the latest sample. It is capped at 240 degrees before it becomes the next
     * lastAngle.
     */
    public static int currentAngle = 0;
     /**
      * Replaced with a new animation for every download or upload sample.
      */
     public RotateAnimation pointerAnimation;
    /**
     * Delegates to the fragment's calcAngle. The float it returns is cut to an int by both
     * callers.
     */
    public static float speedToAngle(WIFITestSpeedFragment fragment, int dialValue) {
        return fragment.calcAngle(dialValue);
    }

    /**
     * pingActive and downloadStarted turn true on their phase's first sample and false when that
     * phase's result is shown. uploadStarted turns false only at the end of the run.
     */
    public boolean pingActive = false;
    public boolean downloadStarted = false;
    public boolean uploadStarted = false;
    /**
     * Label from ToastHelper, set at view creation. The text views that show it may later be
     * overwritten with WIFI: by startTesting, or by a successful connect while Wi-Fi is on.
     */
    public String networkType = "";
    /**
     * Only the fine-location entry at index 0 is ever checked in this class.
     */
    public final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight( iv_screenp);
        // The network type is shown before any Wi-Fi callback has arrived.
        networkType=ToastHelper.getNetworkType(requireActivity());
        tv_network_type.setText(networkType);
        tv_network_type_2.setText(networkType);

        initClicks();
        // Must be assigned before refreshWifiInfo below, which reads it straight away.
        wifiManager = WiFiManager.getInstance(requireActivity().getApplicationContext());
        wifiReceiver = new WiFiManager.WiFiNetworkBroadcastReceiver();
        // The receiver gets scan results, Wi-Fi on/off changes, network state changes and
        // supplicant state and connection changes.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        requireActivity().registerReceiver(wifiReceiver, filter);
        // Runs last because it needs both the bound views and wifiManager.
        refreshWifiInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing testThread ends the worker loop and makes pending UI runnables skip their work;
        // interrupt only cuts a sleep short. The run is over, so a recreated view can start anew.
        if (testThread != null) {
            testThread.interrupt();
            testThread = null;
            setTesting(false);
        }
        // Registered again with the next view in finishCreateView.
        requireActivity().unregisterReceiver(wifiReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // With the listeners detached, callbacks that write to views stop until onResume sets them
        // again.
        wifiManager.removeOnWifiScanResultsListener();
        wifiManager.removeOnWifiConnectListener();
        wifiManager.removeOnWifiEnabledListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wifiManager != null) {
            // The SSID is shown only once the supplicant reports COMPLETED. Android returns a
            // UTF-8 SSID wrapped in double quotes, and the replace strips them, so "Home" becomes
            // Home.
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED && wifiInfo != null) {
                tv_wifi_name_2.setText(wifiInfo.getSSID().replace("\"", ""));
                tv_wifi_name.setText(wifiInfo.getSSID().replace("\"", ""));
            }
        }
        // From here on requireActivity is used, which throws if the fragment is not attached.
        if (!isAdded()) {
            return;
        }
        if (wifiManager == null) {
            wifiManager = WiFiManager.getInstance(requireActivity().getApplicationContext());
        }
        // Attaches this fragment to all three listener slots; onPause removes them again.
        wifiManager.setOnWifiScanResultsListener(this);
        wifiManager.setOnWifiConnectListener(this);
        wifiManager.setOnWifiEnabledListener(this);
        // With no connection, the panel is shown and the not-connected toast appears on every
        // resume.
        if (!ToastHelper.isNetworkConnected()) {
            csl_no_permission.setVisibility(View.VISIBLE);
            ToastUtils.showShort("网络未连接！");
        }
    }

    @SuppressLint("NonConstantResourceId")
    public final void initClicks() {
        // One handler serves start, test again, collect and back. Taps that
        // BaseFragment.isFastClick rejects are dropped before the switch.
        addClick(new int[]{R.id.tv_start_test_speed, R.id.tv_test_again, R.id.tv_collect,R.id.iv_back}, v -> {

            if (BaseFragment.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                // Finishes the whole host activity, not just this fragment.
                case R.id.iv_back:
                    requireActivity().finish();
                    return;
                case R.id.tv_collect:
                    // Collect checks network, then fine-location permission, then Wi-Fi enabled,
                    // and toasts the first check that fails. Only when all three pass does it
                    // start a scan and a run.
                    if (!ToastHelper.isNetworkConnected()) {
                        ToastUtils.showShort("网络未连接！");
                    } else if (ContextCompat.checkSelfPermission(
                            requireActivity(),
                            locationPermissions[0])
                            != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.showShort("请到系统设置中开启位置权限！");
                    } else if (!wifiManager.isWifiEnabled()) {
                        ToastUtils.showShort("未开启WIFI，请手动打开WIFI！");
                    } else {
                        wifiManager.startScan();
                        startTesting();
                    }
                    return;
                case R.id.tv_start_test_speed:
                    // Start hides its button and icon before the run. In the shown code they
                    // return only when the server wait times out or no server is found.
                    if (!ToastHelper.isNetworkConnected()) {
                        ToastUtils.showShort("网络未连接！");
                        return;
                    } else {
                        tv_start_test_speed.setVisibility(View.INVISIBLE);
                        iv_start.setVisibility(View.INVISIBLE);
                        startTesting();
                        return;
                    }
                case R.id.tv_test_again:
                    // Test again puts the top dial back to its minimum and switches to the testing
                    // panel, because startTesting itself does not touch these panels.
                    if (!ToastHelper.isNetworkConnected()) {
                        ToastUtils.showShort("网络未连接！");
                        return;
                    } else {
                        mDashboardView.setCreditValue(DashboardView.MIN_VALUE);
                        csl_testing.setVisibility(View.VISIBLE);
                        csl_result.setVisibility(View.GONE);
                        startTesting();
                        return;
                    }
                default:
                    return;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_test_speed;
    }

    public String wifiState = "";
    @Override
    public void onWiFiConnectLog(String log) {
        Log.e("2007", "onWiFiConnectLog: "+log );
        if (log.contains("SCANNING")||log.contains("ASSOCIATING")){
            wifiState=log;
        }
    }
    @Override
    public void onWiFiConnectSuccess(String ssid) {

        Log.e("2007", "onWiFiConnectSuccess: "+ssid );
        // The labels show the ssid passed in, while the wifi preference gets the SSID from
        // getConnectionInfo. Both happen only while the supplicant reports COMPLETED.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED && wifiInfo != null) {
            tv_wifi_name_2.setText(ssid.replace("\"",""));
            tv_wifi_name.setText(ssid.replace("\"",""));

            PreferenceUtil.put("wifi",wifiInfo.getSSID().replace("\"", ""));
            csl_no_permission.setVisibility(View.GONE);
            // The type label changes to WIFI: only while Wi-Fi is enabled; otherwise the earlier
            // network type stays.
            if (wifiManager.isWifiEnabled()) {
                tv_network_type.setText("WIFI:");
                tv_network_type_2.setText("WIFI:");
            }
        }
    }
    @Override
    public void onWiFiConnectFailure(String ssid) {
        // In the end the panel stays visible only when ToastHelper reports no network connection.
        Log.e("2007", "onWiFiConnectFailure: "+ssid );
        csl_no_permission.setVisibility(View.VISIBLE);
        if (ToastHelper.isNetworkConnected()){
            csl_no_permission.setVisibility(View.GONE);
        }
    }
    @Override
    public void onWifiEnabled(boolean enabled) {

        // The enabled branch runs after the wifiState check and sets the visibility last. When
        // disabled, the panel is shown only without a network; when enabled, it is hidden.
        Log.e("2007", "onWifiEnabled: "+enabled );
        if (wifiState.contains("SCANNING")||wifiState.contains("ASSOCIATING")){
            csl_no_permission.setVisibility(View.VISIBLE);
            if (ToastHelper.isNetworkConnected()){
                csl_no_permission.setVisibility(View.GONE);
            }
        }
        if (!enabled){
            csl_no_permission.setVisibility(View.VISIBLE);
            if (ToastHelper.isNetworkConnected()){
                csl_no_permission.setVisibility(View.GONE);
            }
        }else {
            csl_no_permission.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScanResults(List<ScanResult> scanResults) {

    }

    public final void refreshWifiInfo() {
        // Sets the panel from the fine-location permission, queues a scan for 500 ms later and
        // saves the connected SSID under the wifi preference.
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                locationPermissions[0])
                != PackageManager.PERMISSION_GRANTED) {
            // Even without permission the panel hides if a network is connected, so it shows only
            // when both are missing.
            csl_no_permission.setVisibility(View.VISIBLE);
            if (ToastHelper.isNetworkConnected()){
                csl_no_permission.setVisibility(View.GONE);
            }
        } else {
            csl_no_permission.setVisibility(View.GONE);
        }
        // new Handler() binds to the looper of the calling thread, which here is the main thread,
        // so startScan runs there after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wifiManager.startScan();

            }
        }, 500);
        // Stores the SSID without its quotes, and only for a completed association.
        if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED && wifiInfo != null) {
            PreferenceUtil.put("wifi",wifiInfo.getSSID().replace("\"", ""));
        }
    }

    public void startTesting() {
        Log.e("342142341", "startTesting:1 ");

        // Needs wifiManager to be set, so it only works after finishCreateView has run.
        if (!isAdded()) {
            return;
        }
        // testing is set true below and reset by the final runnable, a failed wait or the view's
        // destruction, so repeated taps cannot start a second worker.
        if (testing) {
            return;
        }
        csl_no_permission.setVisibility(View.GONE);
        // Each result slot goes back to a running spinner with its number hidden. The same
        // visibility calls are repeated further down, along with the background resets.
        tv_state.setText(getString(R.string.scannering));
        circularzoom.startLoading();
        circularzoom.setVisibility(View.VISIBLE);
        tv_delay_number.setVisibility(View.INVISIBLE);
        circularzoom_1.startLoading();
        circularzoom_1.setVisibility(View.VISIBLE);
        tv_download_number.setVisibility(View.INVISIBLE);
        circularzoom_2.startLoading();
        circularzoom_2.setVisibility(View.VISIBLE);
        tv_upload_number.setVisibility(View.INVISIBLE);
        // Each run gets a new set, so entries from an earlier run do not carry over.
        usedServers = new HashSet<>();
        testing = true;
        csl_no_permission.setVisibility(View.GONE);
        Log.e("342142341", "startTesting:2");

        Log.e("342142341", "startTesting: 3");
        // A fetcher that finished in an earlier run is reused, so its server list is read again
        // without a new fetch.
        if (serverListFetcher == null) {
            serverListFetcher = new ServerListFetcher();
            serverListFetcher.start();
        }
        Log.e("342142341", "startTesting: 4");
        if (wifiManager.isWifiEnabled()) {
            tv_network_type.setText("WIFI:");
            tv_network_type_2.setText("WIFI:");

        }
        // Backgrounds and highlights go back to the start state: delay highlighted, download and
        // upload idle.
        csl_delay.setBackground(ContextCompat.getDrawable(requireActivity(),R.mipmap.bg_default_download));
        csl_download_speed.setBackground(ContextCompat.getDrawable(requireActivity(),R.mipmap.bg_default_download));
        csl_upload_speed.setBackground(ContextCompat.getDrawable(requireActivity(),R.mipmap.bg_default_upload));
        iv_delay_fore.setVisibility(View.VISIBLE);
        iv_download_fore.setVisibility(View.GONE);
        iv_upload_fore.setVisibility(View.GONE);
        circularzoom.setVisibility(View.VISIBLE);
        circularzoom_1.setVisibility(View.VISIBLE);
        circularzoom_2.setVisibility(View.VISIBLE);
        tv_delay_number.setVisibility(View.INVISIBLE);
        tv_download_number.setVisibility(View.INVISIBLE);
        tv_upload_number.setVisibility(View.INVISIBLE);

        // The worker waits for the server list, chooses a server, runs the three testers and posts
        // the final result. It changes views only through posted runnables.
        testThread = new Thread(new Runnable() {
            public void run() {
                Log.e("34214234", "startTesting: 2");
                // Wait up to about 15 seconds for the server list
                int retries = 150;
                // The count drops once per pass whether or not the sleep completes, so 150 passes
                // end the wait.
                while (!serverListFetcher.isFinished()) {
                    retries--;
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException ignored) {
                    }
                    if (retries <= 0) {
                        if (!isAdded()) {
                            return;
                        }
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(requireActivity().getApplicationContext(), WIFITestSpeedFragment.this.getResources().getString(R.string.network_is_unstable), Toast.LENGTH_LONG).show();
                                // The run ends here, so start can be tapped again.
                                setTesting(false);
                                tv_start_test_speed.setVisibility(View.VISIBLE);
                                iv_start.setVisibility(View.VISIBLE);
                            }
                        });
                        // Clearing serverListFetcher makes the next startTesting create and start
                        // a fresh fetcher instead of reusing this one.
                        serverListFetcher = null;
                        return;
                    }
                }
                Log.e("34214234", "startTesting: 3");
                // Both maps use the same integer keys. Detail lists are read by index: 0 latitude,
                // 1 longitude, 5 the value matched against usedServers, and 6 the ping host.
                HashMap<Integer, String> serverUrls = serverListFetcher.getServerUrls();
                HashMap<Integer, List<String>> serverDetails = serverListFetcher.getServerDetails();
                double selfLatitude = serverListFetcher.getSelfLatitude();
                double selfLongitude =  serverListFetcher.getSelfLongitude();
                // A server is picked only if it is nearer than this starting distance. If none is,
                // closestServer stays 0.
                double minDistance = 1.9349458E7d;
                int closestServer = 0;
                // Pick the nearest server that has not been used yet
                for (Integer key : serverUrls.keySet()) {
                    int serverKey = key;
                    if (!usedServers.contains((serverDetails.get(serverKey)).get(5))) {
                        Location location = new Location("Source");
                        location.setLatitude(selfLatitude);
                        location.setLongitude(selfLongitude);
                        List<String> list = serverDetails.get(serverKey);
                        Location destination = new Location("Dest");
                        destination.setLatitude(Double.parseDouble(list.get(0)));
                        destination.setLongitude(Double.parseDouble(list.get(1)));
                        // distanceTo gives the distance in metres between the position reported by
                        // the fetcher and the server's coordinates.
                        double distance = location.distanceTo(destination);
                        // The strict comparison keeps the first server met among equal distances,
                        // in HashMap iteration order.
                        if (minDistance > distance) {
                            closestServer = serverKey;
                            minDistance = distance;
                        }
                    }
                }
                Log.e("34214234", "startTesting:4 ");
                if (!isAdded()) {
                    return;
                }
                // testThread is null here only when onDestroyView cleared it during the wait, in
                // which case the run stops.
                if (testThread != null) {
                    Log.e("34214234", "startTesting:5 ");
                    // The test URL is moved to https; the ping host comes from the server details
                    // instead, with ":8080" stripped.
                    // With no server chosen both lookups miss, and the run ends below.
                    String serverUrl = serverUrls.containsKey(closestServer) ? serverUrls.get(closestServer).replace("http://", "https://") : null;
                    List<String> serverInfo = serverDetails.get(closestServer);
                    if (serverInfo == null) {
                        if (!isAdded()) {
                            return;
                        }
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(requireActivity().getApplicationContext(), WIFITestSpeedFragment.this.getResources().getString(R.string.network_is_unstable), Toast.LENGTH_LONG).show();
                                setTesting(false);
                                tv_start_test_speed.setVisibility(View.VISIBLE);
                                iv_start.setVisibility(View.VISIBLE);
                            }
                        });
                        return;
                    }
                    if (!isAdded()) {
                        return;
                    }
                    // Shows zeroes before the first sample. Like every posted update, it is
                    // skipped if the run was cancelled by the time it runs.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded() && testThread != null) {

                                tv_delay_number.setText("0ms");
                                tv_download_number.setText("0MB/s");
                                tv_upload_number.setText("0MB/s");


                            }
                        }
                    });
                    List pingRates = new ArrayList();
                    List downloadRates = new ArrayList();
                    List uploadRates = new ArrayList();
                    Boolean pingTestStarted = false;
                    Boolean pingTestDone = false;
                    Boolean downloadTestStarted = false;
                    Boolean downloadTestDone = false;
                    Boolean uploadTestStarted = false;
                    Boolean uploadTestDone = false;
                    PingTester pingTest = new PingTester(serverInfo.get(6).replace(":8080", ""), 3);
                    DownloadTester downloadTest = new DownloadTester(serverUrl.replace(serverUrl.split("/")[serverUrl.split("/").length - 1], ""));
                    // Upload uses the full https URL.
                    SpeedTester uploadTest = new SpeedTester(serverUrl);
                    // Ping, download and upload run one after another
                    while (testThread != null) {
                        if (!pingTestStarted) {
                            pingTest.start();
                            pingTestStarted = true;
                        }
                        if (pingTestDone && !downloadTestStarted) {
                            downloadTest.start();
                            downloadTestStarted = true;
                        }
                        if (downloadTestDone && !uploadTestStarted) {
                            uploadTest.start();
                            uploadTestStarted = true;
                        }
                        // Once ping is done, a result runnable is posted on every pass and
                        // rewrites the same delay values until the loop ends. An average of 0.0
                        // counts as a failed ping: nothing is shown, and the delay spinner keeps
                        // turning.
                        if (pingTestDone) {
                            Log.e("34214234", "startTesting:6 ");
                            if (pingTest.getAvgRtt() == 0.0d) {
                                Log.e("34214234", "startTesting:00 ");
                                System.out.println("Ping error...");
                            } else if (isAdded()) {
                                requireActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isAdded() && WIFITestSpeedFragment.this.testThread != null) {
                                            Log.e("34214234", "startTesting:7 ");
                                            circularzoom.setVisibility ( View.GONE);
                                            tv_delay_number.setVisibility(View.VISIBLE);
                                            setPingActive(false);
                                            tv_delay_number.setText(decimalFormat.format(pingTest.getAvgRtt()));
                                            tv_delay.setText(decimalFormat.format(pingTest.getAvgRtt())+"ms");
                                            TestResult.delay=pingTest.getAvgRtt();
                                            csl_delay.setBackground(ContextCompat.getDrawable(requireActivity(),R.mipmap.bg_result_delay));
                                            csl_download_speed.setBackground(ContextCompat.getDrawable(requireActivity(),R.mipmap.bg_default_upload));
                                            iv_delay_fore.setVisibility(View.GONE);
                                            iv_download_fore.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            } else {
                                return;
                            }
                        } else {
                            // While ping runs, each instant round trip is recorded, and the first
                            // posted runnable to run sets pingActive.
                            pingRates.add(Double.valueOf(pingTest.getInstantRtt()));
                            if (isAdded()) {
                                requireActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (isAdded() && testThread != null && !isPingActive()) {
                                            Log.e("34214234", "startTesting:8 ");

                                            setPingActive(true);
                                        }
                                    }
                                });
                            } else {
                                return;
                            }
                        }
                        // Download readings are reported only after ping is done, because the
                        // download tester starts no earlier.
                        if (pingTestDone) {
                            if (downloadTestDone) {
                                // A final rate of 0.0 counts as a failed download: no result is
                                // shown, and its spinner keeps running.
                                if (downloadTest.getFinalRate() == 0.0d) {
                                    System.out.println("Download error...");
                                } else if (isAdded()) {
                                    requireActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isAdded()&&testThread != null) {
                                                setDownloadStarted(false);
                                                circularzoom_1.setVisibility(View.GONE);
                                                tv_download_number.setVisibility(View.VISIBLE);
                                                tv_download.setText(decimalFormat.format(downloadTest.getFinalRate())+" MB/s");
                                                tv_download_number.setText(decimalFormat.format(downloadTest.getFinalRate()));
                                                TestResult.download=downloadTest.getFinalRate();
                                                csl_download_speed.setBackground(ContextCompat.getDrawable(requireActivity(),R.mipmap.bg_result_delay));
                                                tv_download.setText(decimalFormat.format(downloadTest.getFinalRate())+" MB/s");
                                                csl_upload_speed.setBackground(ContextCompat.getDrawable(requireActivity(),R.mipmap.bg_default_upload));
                                                iv_delay_fore.setVisibility(View.GONE);
                                                csl_delay.setBackground(ContextCompat.getDrawable(requireActivity(),R.mipmap.bg_result_delay));
                                                iv_download_fore.setVisibility(View.GONE);
                                                iv_upload_fore.setVisibility(View.VISIBLE);
                                            }
                                        }

                                    });
                                } else {
                                    return;
                                }
                            } else {
                                Log.e("234141221", "run:4 ");
                                // While the download runs, each pass records the instant rate and
                                // posts a needle and dial update.
                                downloadRates.add(downloadTest.getInstantRate());
                                if (isAdded()) {
                                    requireActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (isAdded() && testThread != null) {
                                                if (!isDownloadStarted()) {
                                                    setDownloadStarted(true);

                                                }
                                                // Each 10 MB/s maps to 600 dial units above
                                                // MIN_VALUE, so 2.5 MB/s adds 150. The cast
                                                // truncates, so 0.01 MB/s adds 0.6, which becomes 0.
                                                int   dialValue =(int) ((downloadTest.getInstantRate()/ 10.0 *600)+DashboardView.MIN_VALUE);
                                               // The angle is worked out from the unclamped dial
                                               // value, so it is capped at 240 on its own. Only
                                               // then is the dial value capped at MAX_VALUE for the
                                               // dashboard.
                                               currentAngle = (int) speedToAngle(WIFITestSpeedFragment.this, dialValue);
                                               if (currentAngle > 240) {
                                                   currentAngle = 240;
                                               }
                                               if (dialValue >DashboardView.MAX_VALUE){
                                                   dialValue =DashboardView.MAX_VALUE;
                                               }
                                                dashboard_download.setCreditValue(dialValue);

                                                // The pivot is relative to the view itself, so
                                                // the needle turns about the image centre. fillAfter
                                                // holds it at the end angle between samples, and 100
                                                // ms matches the loop's sleep once ping is done.
                                                pointerAnimation = new RotateAnimation(lastAngle, currentAngle, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                                                pointerAnimation.setInterpolator(new LinearInterpolator());
                                                pointerAnimation.setFillAfter(true);
                                                pointerAnimation.setDuration(100);
                                                iv_point_download.startAnimation(pointerAnimation);
                                                // lastAngle is static, so the upload needle's first
                                                // animation starts from the last download angle, not
                                                // from zero.
                                                lastAngle = currentAngle;

                                                Log.e("234141221", "run:5 ");
                                            }
                                        }
                                    });
                                } else {
                                    return;
                                }
                            }
                        }
                        // Upload readings start after download is done. Once upload finishes, only
                        // its average is checked, and 0.0 just prints an error.
                        if (downloadTestDone) {
                            if (uploadTestDone) {
                                if (uploadTest.getAverageSpeed() == 0.0d) {
                                    System.out.println("Upload error...");
                                }
                            } else {
                                uploadRates.add(uploadTest.getCurrentSpeed());
                                if (isAdded()) {
                                    requireActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (isAdded() && testThread != null) {
                                                if (!isUploadStarted()) {
                                                    setUploadStarted(true);

                                                }
                                                // TestResult.upload and both labels take the current
                                                // speed of each sample, so the last sample before
                                                // the loop ends is the value that stays.
                                                TestResult.upload=uploadTest.getCurrentSpeed();
                                                tv_upload.setText(decimalFormat.format(uploadTest.getCurrentSpeed())+" MB/s");
                                                tv_upload_number.setText(decimalFormat.format(uploadTest.getCurrentSpeed()));
                                                int   dialValue =(int) ((uploadTest.getCurrentSpeed()/ 10.0 *600)+DashboardView.MIN_VALUE);
                                                // Same mapping as for download, but here the
                                                // dashboard gets its value before the angle is
                                                // capped at 240.
                                                currentAngle = (int) speedToAngle(WIFITestSpeedFragment.this, dialValue);
                                                if (dialValue >DashboardView.MAX_VALUE){
                                                    dialValue=DashboardView.MAX_VALUE;
                                                }
                                                dashboard_upload.setCreditValue(dialValue);
                                                if (currentAngle > 240) {
                                                    currentAngle = 240;
                                                }
                                                 pointerAnimation = new RotateAnimation(lastAngle, currentAngle, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                                                pointerAnimation.setInterpolator(new LinearInterpolator());
                                                pointerAnimation.setFillAfter(true);
                                                pointerAnimation.setDuration(100);
                                                iv_point_upload.startAnimation(pointerAnimation);
                                                lastAngle = currentAngle;
                                                Log.e("234141221", "run:2 ");
                                            }
                                        }
                                    });
                                } else {
                                    return;
                                }
                            }
                        }
                        // The loop ends when ping and download are marked done and the upload
                        // tester reports finished. This check asks the tester directly instead of
                        // reading uploadTestDone.
                        if (!pingTestDone || !downloadTestDone || !uploadTest.isFinished()) {
                            if (pingTest.isFinished()) {
                                pingTestDone = true;
                            }
                            if (downloadTest.isFinished()) {
                                downloadTestDone = true;
                            }
                            if (uploadTest.isFinished()) {
                                uploadTestDone = true;
                            }
                            // Polls every 300 ms while ping runs, otherwise every 100 ms.
                            if (pingTestStarted && !pingTestDone) {
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException ignored) {
                                }
                            } else {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException ignored) {
                                }
                            }
                        } else {
                            break;
                        }
                    }
                    // If the fragment was detached during the loop, the final step is skipped, and
                    // testing is then reset only by onDestroyView.
                    if (!isAdded()) {
                        return;
                    }
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stops all spinners and clears testing, so start can be tapped again,
                            // then swaps to the result panel.
                            if (isAdded() && testThread != null) {
                                circularzoom.stopLoading();
                                circularzoom_1.stopLoading();
                                circularzoom_2.stopLoading();
                                setTesting(false);
                                setTestFinished(true);
                                setUploadStarted(false);
                                // Records under is_load that a run has completed.
                                PreferenceUtil.put("is_load",true);

                              Log.e("ef2323", "testFinish:1 "+ TestResult.delay);
                                // The fast or slow verdict comes from the accelerating preference,
                                // not from the measured values: a green fast label when it is set,
                                // a red slow label otherwise.
                                if (PreferenceUtil.getBoolean("accelerating",false)){
                                    tv_state_network.setTextColor(ContextCompat.getColor(requireActivity(),R.color.color_1ee409_100));
                                    tv_state_network.setText("较快");
                                }else {
                                    tv_state_network.setTextColor(ContextCompat.getColor(requireActivity(),R.color.color_e40909_100));
                                    tv_state_network.setText("较慢");
                                }
                                csl_testing.setVisibility(View.GONE);
                                csl_result.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });
        testThread.start();
    }


    // Maps a dashboard value (350 and up) to a pointer angle in degrees, piecewise linear
    public final float calcAngle(int dialValue) {
        float angle;
        // Each band above 550 spans 50 dial units. For example, 625 falls in the 600 band, giving
        // 96 + 0.96 × 25 = 120 degrees, and 800 gives 192 + 0.192 × 100 = 211.2. Above 700 the
        // slope drops to 0.192, so the 240-degree cap that callers apply is reached at 950.
        if (dialValue > 700) {
            angle = 192.0F + 0.192F * (dialValue - 700);
        } else if (dialValue > 650) {
            angle = 144.0F + 0.96F * (dialValue - 650);
        } else if (dialValue > 600) {
            angle = 96.0F + 0.96F * (dialValue - 600);
        } else if (dialValue > 550) {
            angle = 48.0F + 0.96F * (dialValue - 550);
        } else {
            // Up to 550, the angle grows by 0.24 degrees per unit above MIN_VALUE. For example, 60
            // units above it give 14.4, which callers cut to 14.
            angle = 0.24F * (dialValue - DashboardView.MIN_VALUE);
        }
        return angle;
    }

    /**
     * Private accessors for the phase flags. Each setter returns the value it stores, which no
     * caller here uses.
     */
    private boolean isPingActive() {
        return pingActive;
    }

    private boolean setPingActive(boolean value) {
        pingActive = value;
        return value;
    }
    private boolean isDownloadStarted() {
        return downloadStarted;
    }

    private boolean setDownloadStarted(boolean value) {
        downloadStarted = value;
        return value;
    }
    private boolean isUploadStarted() {
        return uploadStarted;
    }
    private boolean setUploadStarted(boolean value) {
        uploadStarted = value;
        return value;
    }
    /**
     * testing is cleared on a server-list timeout, when no server is found, on view destruction,
     * or at normal completion.
     */
    private boolean setTesting(boolean value) {
        testing = value;
        return value;
    }
    private boolean setTestFinished(boolean value) {
        testFinished = value;
        return value;
    }

    /**
     * WiFiManager singleton, obtained with the application context in finishCreateView, or in
     * onResume if it is still null. It supplies connection info, scans and the three listener
     * slots.
     */
    public WiFiManager wifiManager;
    /**
     * Created for each view in finishCreateView and unregistered in onDestroyView, so each
     * registration is paired with an unregistration.
     */
    public WiFiManager.WiFiNetworkBroadcastReceiver wifiReceiver;

}
