/*
 * Runs a timed sequence of Wi-Fi safety checks on one screen and reveals each result row as its
 * check completes. initView starts spinner and scan animations, sets up an optional banner ad, and
 * counts completed entries in the kernel ARP table. After three seconds it shows that count and
 * calls runSafetyChecks. That method chains delayed steps: an encryption check on the connected
 * network, two proxy checks separated by a background reachability probe, three rows derived from
 * those results, and a final summary. The three boolean flags carry results from earlier steps to
 * later ones, and the destroyed flag stops queued steps from touching views after onDestroy.
 */
package com.vr9.cv62.tvl;

import android.content.Context;
import android.net.Proxy;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bellafen.adlibrary.BFYAdMethod;
import com.bellafen.adlibrary.impl.BannerAdCallback;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.wifi.WiFiManager;

import app.rewarddialog.PrefsHelper;
import app.rewarddialog.ToastHelper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class SafetyCheckActivity extends BaseActivity {

    /**
     * Each *_refresh image spins until its check finishes and is then cleared and hidden. The
     * matching ll_, iv_ and tv_ views hold the row that appears in its place.
     */
    @BindView(R.id.iv_number_refresh)
    public ImageView iv_number_refresh;
    @BindView(R.id.iv_secret_refresh)
    public ImageView iv_secret_refresh;
    @BindView(R.id.iv_monitor_refresh)
    public ImageView iv_monitor_refresh;
    @BindView(R.id.iv_fishing_refresh)
    public ImageView iv_fishing_refresh;
    @BindView(R.id.iv_dns_refresh)
    public ImageView iv_dns_refresh;
    @BindView(R.id.iv_arp_refresh)
    public ImageView iv_arp_refresh;
    @BindView(R.id.iv_ssl_refresh)
    public ImageView iv_ssl_refresh;
    @BindView(R.id.iv_fish_top_refresh)
    public ImageView iv_fish_top_refresh;
    @BindView(R.id.iv_pay_refresh)
    public ImageView iv_pay_refresh;
    @BindView(R.id.iv_person_refresh)
    public ImageView iv_person_refresh;
    @BindView(R.id.tv_connect_number)
    public TextView tv_connect_number;
    @BindView(R.id.tv_safe_connect_state)
    public TextView tv_safe_connect_state;
    @BindView(R.id.ll_secret_item)
    public LinearLayout ll_secret_item;
    @BindView(R.id.iv_safe_secret)
    public ImageView iv_safe_secret;
    @BindView(R.id.tv_safe_secret)
    public TextView tv_safe_secret;
    @BindView(R.id.ll_safe_monitor)
    public LinearLayout ll_safe_monitor;
    @BindView(R.id.iv_safe_monitor)
    public ImageView iv_safe_monitor;
    @BindView(R.id.tv_safe_monitor)
    public TextView tv_safe_monitor;
    @BindView(R.id.ll_safe_fishing)
    public LinearLayout ll_safe_fishing;
    @BindView(R.id.iv_safe_fishing)
    public ImageView iv_safe_fishing;
    @BindView(R.id.tv_safe_fishing)
    public TextView tv_safe_fishing;
    @BindView(R.id.ll_dns_item)
    public LinearLayout ll_dns_item;
    @BindView(R.id.iv_safe_dns)
    public ImageView iv_safe_dns;
    @BindView(R.id.tv_safe_dns)
    public TextView tv_safe_dns;
    @BindView(R.id.ll_safe_arp)
    public LinearLayout ll_safe_arp;
    @BindView(R.id.iv_safe_arp)
    public ImageView iv_safe_arp;
    @BindView(R.id.tv_safe_arp)
    public TextView tv_safe_arp;
    @BindView(R.id.ll_safe_ssl)
    public LinearLayout ll_safe_ssl;
    @BindView(R.id.iv_safe_ssl)
    public ImageView iv_safe_ssl;
    @BindView(R.id.tv_safe_ssl)
    public TextView tv_safe_ssl;
    /**
     * Close button for the banner. It is shown only while the ad callback reports the ad as
     * showing, and hides the banner when tapped.
     */
    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;
    @BindView(R.id.banner_container)
    public FrameLayout container;
    @BindView(R.id.iv_safe_scan)
    public ImageView iv_safe_scan;
    @BindView(R.id.iv_top_result)
    public ImageView iv_top_result;
    @BindView(R.id.tv_top_result)
    public TextView tv_top_result;
    /**
     * The summary ovals stay hidden until the final step, which picks their blue or red drawable
     * from the result flags.
     */
    @BindView(R.id.iv_pay_oval)
    public ImageView iv_pay_oval;
    @BindView(R.id.iv_fish_oval)
    public ImageView iv_fish_oval;
    @BindView(R.id.iv_person_oval)
    public ImageView iv_person_oval;

    /**
     * Number of completed ARP entries, read in initView and shown as the device count below API
     * 29.
     */
    public int connectNumber = 0;
    /**
     * Set in initView. It must be assigned before runSafetyChecks, which calls it immediately.
     */
    public WiFiManager wifiManager;
    /**
     * The three result flags start true, so a check that never sets them counts as safe in the
     * later rows and the summary. For example, that happens when no scan result matches the
     * connected SSID.
     */
    public boolean secretSafe = true;
    public boolean monitorSafe = true;
    public boolean fishingSafe = true;
    /**
     * Set in onDestroy. Every delayed step reads it before touching views, because the posted
     * runnables are not removed here and still fire after the screen closes.
     */
    public boolean destroyed = false;

    /**
     * Reads /proc/net/arp, whose columns are IP address, hardware type, flags, hardware address,
     * mask and device. It counts rows whose flags field is 0x2, the kernel's mark for a completed
     * entry. A missing file gives 0, and a read error mid-file returns the count reached so far.
     * Example: rows flagged 0x2, 0x0 and 0x2 give 2.
     */
    public final int getConnectNumber() {
        int count = 0;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            // Discards the header row so its column titles are never counted.
            br.readLine(); // title line
            while ((line = br.readLine()) != null) {
                // Columns are padded with runs of spaces, so the split is on one or more spaces.
                // Index 0 is the IP, 2 the flags and 3 the hardware address.
                String[] splitted = line.split("[ ]+");
                // Skips rows with fewer than six columns, so the index reads below cannot go out
                // of bounds.
                if (splitted.length < 6) {
                    continue;
                }
                String ip = splitted[0];
                String mac = splitted[3];
                String flag = splitted[2];
                if (flag.equals("0x2")) {
                    Log.e("2007", "getConnectNumber: " + ip + " , mac: " + mac + " , flag: " + flag);
                    count++;
                }
            }
        } catch (FileNotFoundException e) {
            return count;
        } catch (IOException e) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return count;
    }

    /**
     * Spins the given icon with refresh_rotate. The linear interpolator keeps the rotation speed
     * even instead of easing in and out. Callers stop it with clearAnimation when their check
     * finishes.
     */
    public final void startRefreshAnimation(ImageView iv) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.refresh_rotate);
        animation.setInterpolator(new LinearInterpolator());
        iv.startAnimation(animation);
    }

    public final void startScanAnimation() {
        // Moves the scan line from the parent's top (0) down to its full height (1.0 of the
        // parent) over 1.5 seconds. It then jumps back and repeats until the final step clears it.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
        anim.setDuration(1500);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        iv_safe_scan.startAnimation(anim);
    }

    /**
     * Returns true only if a connection to the probe URL (the system property safety.probe.url,
     * by default the fixed public address) opens and its input stream can be
     * fetched. The 500 ms limit covers connecting only, not reading. Any I/O failure gives false.
     */
    public static boolean isNetworkReachable() {
        try {
            // The property is read on every call, so changing it redirects the next probe.
            URL url = new URL(System.getProperty("safety.probe.url", "https://www.baidu.com"));
            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(500);
            // Fetching and closing the stream forces the connection and request to complete, which
            // is all the probe needs; no body is read.
            connection.getInputStream().close();
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports a proxy only when both a non-empty host and a port are known. From API 14 it reads
     * the http.proxyHost and http.proxyPort system properties, treating a missing port as -1;
     * older releases ask android.net.Proxy. Example: a host set but no port gives -1 and false.
     */
    public final boolean isProxyEnabled(Context context) {
        String proxyAddress;
        int proxyPort;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt(portStr != null ? portStr : "-1");
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }

        if (TextUtils.isEmpty(proxyAddress) || (proxyPort == -1)) {
            return false;
        }
        return true;
    }

    /**
     * Chains the steps, each posted one second after the previous one, except that the fishing
     * step waits for a network probe on a worker thread. If the probe fails, the chain ends:
     * fishing, DNS, ARP, SSL and the summary never appear, and their spinners keep turning.
     * Connection info and scan results are captured once here, so every step sees the same
     * snapshot.
     */
    public final void runSafetyChecks() {
        WifiInfo info = wifiManager.getConnectionInfo();
        List<ScanResult> scanResults = wifiManager.removeDuplicates(wifiManager.getScanResults());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    // 1 隐私安全
                    if (scanResults != null && scanResults.size() != 0) {
                        for (int i = 0; i < scanResults.size(); i++) {
                            // Quotes are stripped from both sides because the connected SSID can
                            // be returned wrapped in double quotes. The loop does not stop at a
                            // match, so the last matching entry decides the row and secretSafe.
                            if (scanResults.get(i).SSID.replace("\"", "").equals(info.getSSID().replace("\"", ""))) {
                                ll_secret_item.setVisibility(View.VISIBLE);
                                iv_secret_refresh.clearAnimation();
                                iv_secret_refresh.setVisibility(View.GONE);
                                String capabilities = wifiManager.getSecurityType(scanResults.get(i));
                                // Only the returned type string None marks the row as a risk; any
                                // other type counts as safe.
                                if (capabilities.equals("None")) {
                                    iv_safe_secret.setImageResource(R.mipmap.icon_item_danger);
                                    tv_safe_secret.setText("风险");
                                    tv_safe_secret.setTextColor(getResources().getColor(R.color.text_yellow));
                                    secretSafe = false;
                                } else {
                                    iv_safe_secret.setImageResource(R.mipmap.icon_item_safe);
                                    tv_safe_secret.setText("安全");
                                    secretSafe = true;
                                }
                            }
                        }
                    }
                }

                // 2 实时监控
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This step is posted even when the screen was already destroyed, so it
                        // checks the flag itself.
                        if (!destroyed) {
                            ll_safe_monitor.setVisibility(View.VISIBLE);
                            iv_monitor_refresh.clearAnimation();
                            iv_monitor_refresh.setVisibility(View.GONE);
                            // A configured proxy marks the monitoring row as a risk.
                            boolean hasProxy = isProxyEnabled(SafetyCheckActivity.this);
                            if (hasProxy) {
                                iv_safe_monitor.setImageResource(R.mipmap.icon_item_danger);
                                tv_safe_monitor.setText("风险");
                                tv_safe_monitor.setTextColor(getResources().getColor(R.color.text_yellow));
                                monitorSafe = false;
                            } else {
                                iv_safe_monitor.setImageResource(R.mipmap.icon_item_safe);
                                tv_safe_monitor.setText("安全");
                                monitorSafe = true;
                            }
                        }
                        // The probe blocks on network I/O, so it runs on its own thread, and the
                        // later rows are pushed back with runOnUiThread because views may only
                        // change on the main thread. The thread starts even after destroy, but the
                        // UI block checks the flag.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (isNetworkReachable()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 3 钓鱼攻击
                                            if (!destroyed) {
                                                ll_safe_fishing.setVisibility(View.VISIBLE);
                                                iv_fishing_refresh.clearAnimation();
                                                iv_fishing_refresh.setVisibility(View.GONE);
                                                // Repeats the same proxy test as the monitor row, so
                                                // fishingSafe matches monitorSafe unless proxy
                                                // settings change between the two reads.
                                                boolean hasProxy = isProxyEnabled(SafetyCheckActivity.this);
                                                if (hasProxy) {
                                                    iv_safe_fishing.setImageResource(R.mipmap.icon_item_danger);
                                                    tv_safe_fishing.setText("风险");
                                                    tv_safe_fishing.setTextColor(getResources().getColor(R.color.text_yellow));
                                                    fishingSafe = false;
                                                } else {
                                                    iv_safe_fishing.setImageResource(R.mipmap.icon_item_safe);
                                                    tv_safe_fishing.setText("安全");
                                                    fishingSafe = true;
                                                }
                                            }

                                            // Created inside the runOnUiThread block, so this
                                            // handler posts to the main thread's queue.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // 4 DNS劫持
                                                    if (!destroyed) {
                                                        ll_dns_item.setVisibility(View.VISIBLE);
                                                        iv_dns_refresh.clearAnimation();
                                                        iv_dns_refresh.setVisibility(View.GONE);
                                                        // The row shows safe when any of the three flags is
                                                        // true, and a risk only when all three are false.
                                                        // Example: an open network (secretSafe false) with
                                                        // no proxy still shows safe here.
                                                        if (secretSafe || monitorSafe || fishingSafe) {
                                                            iv_safe_dns.setImageResource(R.mipmap.icon_item_safe);
                                                            tv_safe_dns.setText("安全");
                                                        } else {
                                                            iv_safe_dns.setImageResource(R.mipmap.icon_item_danger);
                                                            tv_safe_dns.setText("风险");
                                                            tv_safe_dns.setTextColor(getResources().getColor(R.color.text_yellow));
                                                        }
                                                    }
                                                    // Posted whether or not the screen was destroyed;
                                                    // the step it posts checks the flag before touching
                                                    // views.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (!destroyed) {
                                                                // ARP攻击
                                                                ll_safe_arp.setVisibility(View.VISIBLE);
                                                                iv_arp_refresh.clearAnimation();
                                                                iv_arp_refresh.setVisibility(View.GONE);
                                                                // Uses the same any-of-three rule as the DNS row.
                                                                if (secretSafe || monitorSafe || fishingSafe) {
                                                                    iv_safe_arp.setImageResource(R.mipmap.icon_item_safe);
                                                                    tv_safe_arp.setText("安全");
                                                                } else {
                                                                    iv_safe_arp.setImageResource(R.mipmap.icon_item_danger);
                                                                    tv_safe_arp.setText("风险");
                                                                    tv_safe_arp.setTextColor(getResources().getColor(R.color.text_yellow));
                                                                }
                                                            }
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // This step returns early, so neither the SSL row
                                                                    // nor the summary is touched once the screen is
                                                                    // destroyed.
                                                                    if (destroyed) {
                                                                        return;
                                                                    }

                                                                    // SSL风险
                                                                    ll_safe_ssl.setVisibility(View.VISIBLE);
                                                                    iv_ssl_refresh.clearAnimation();
                                                                    iv_ssl_refresh.setVisibility(View.GONE);
                                                                    // Same any-of-three rule as the DNS and ARP rows.
                                                                    if (secretSafe || monitorSafe || fishingSafe) {
                                                                        iv_safe_ssl.setImageResource(R.mipmap.icon_item_safe);
                                                                        tv_safe_ssl.setText("安全");
                                                                    } else {
                                                                        iv_safe_ssl.setImageResource(R.mipmap.icon_item_danger);
                                                                        tv_safe_ssl.setText("风险");
                                                                        tv_safe_ssl.setTextColor(getResources().getColor(R.color.text_yellow));
                                                                    }

                                                                    // Stops the scan line started in initView. This is
                                                                    // the only place it is cleared.
                                                                    iv_safe_scan.clearAnimation();
                                                                    iv_safe_scan.setVisibility(View.GONE);
                                                                    tv_top_result.setVisibility(View.VISIBLE);
                                                                    // The summary needs all three flags true, a stricter
                                                                    // rule than the rows above. Example: secretSafe
                                                                    // false with monitorSafe and fishingSafe true shows
                                                                    // a risk here, while DNS, ARP and SSL show safe.
                                                                    if (secretSafe && monitorSafe && fishingSafe) {
                                                                        iv_top_result.setImageResource(R.mipmap.icon_total_safe);
                                                                        tv_top_result.setText("安全WiFi");
                                                                        tv_top_result.setTextColor(getResources().getColor(R.color.color_green));
                                                                    } else {
                                                                        iv_top_result.setImageResource(R.mipmap.icon_total_danger);
                                                                        tv_top_result.setText("存在风险");
                                                                        tv_top_result.setTextColor(getResources().getColor(R.color.text_yellow));
                                                                    }

                                                                    iv_pay_refresh.clearAnimation();
                                                                    iv_pay_refresh.setVisibility(View.GONE);
                                                                    iv_pay_oval.setVisibility(View.VISIBLE);
                                                                    iv_fish_top_refresh.clearAnimation();
                                                                    iv_fish_top_refresh.setVisibility(View.GONE);
                                                                    iv_fish_oval.setVisibility(View.VISIBLE);
                                                                    iv_person_refresh.clearAnimation();
                                                                    iv_person_refresh.setVisibility(View.GONE);
                                                                    iv_person_oval.setVisibility(View.VISIBLE);
                                                                    // The fishing oval follows fishingSafe alone, while
                                                                    // the person and pay ovals use the any-of-three
                                                                    // rule.
                                                                    if (fishingSafe) {
                                                                        iv_fish_oval.setImageResource(R.drawable.bg_oval_blue);
                                                                    } else {
                                                                        iv_fish_oval.setImageResource(R.drawable.bg_oval_red);
                                                                    }
                                                                    if (secretSafe || monitorSafe || fishingSafe) {
                                                                        iv_person_oval.setImageResource(R.drawable.bg_oval_blue);
                                                                        iv_pay_oval.setImageResource(R.drawable.bg_oval_blue);
                                                                    } else {
                                                                        iv_person_oval.setImageResource(R.drawable.bg_oval_red);
                                                                        iv_pay_oval.setImageResource(R.drawable.bg_oval_red);
                                                                    }
                                                                }
                                                            }, 1000);
                                                        }
                                                    }, 1000);
                                                }
                                            }, 1000);
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                }, 1000);
            }
        }, 1000);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_safety_check;
    }

    /**
     * Starts all ten spinners and the scan line before any check runs; each is stopped by the step
     * that fills its row. The ARP table is then read synchronously here, before the first result
     * is posted.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        wifiManager = WiFiManager.getInstance(getApplicationContext());
        startScanAnimation();
        startRefreshAnimation(iv_number_refresh);
        startRefreshAnimation(iv_secret_refresh);
        startRefreshAnimation(iv_monitor_refresh);
        startRefreshAnimation(iv_fishing_refresh);
        startRefreshAnimation(iv_dns_refresh);
        startRefreshAnimation(iv_arp_refresh);
        startRefreshAnimation(iv_ssl_refresh);
        startRefreshAnimation(iv_pay_refresh);
        startRefreshAnimation(iv_fish_top_refresh);
        startRefreshAnimation(iv_person_refresh);

        // A banner is requested only when ads are enabled, the app is not in review state, the
        // user is not VIP and the isPro flag is false. Otherwise the container is hidden.
        if (BFYMethod.isShowAdState() && (!BFYMethod.isReviewState()) && !ToastHelper.isVip()
                && !PrefsHelper.getBoolean("isPro", false)) {
            // Made visible before the ad loads; the callback's onHide hides it again.
            container.setVisibility(View.VISIBLE);
            BannerAdCallback callback = new BannerAdCallback() {
                @Override
                public void onShow() {
                    container.setVisibility(View.VISIBLE);
                    iv_ad_close.setVisibility(View.VISIBLE);
                }

                @Override
                public void onHide() {
                    container.setVisibility(View.GONE);
                    iv_ad_close.setVisibility(View.GONE);
                }
            };

            // Tapping close stores false under is_close_show_safe, which the check below reads
            // before requesting a banner, and hides the ad at once.
            iv_ad_close.setOnClickListener(v -> {
                PrefsHelper.putBoolean("is_close_show_safe", false);
                container.setVisibility(View.GONE);
                iv_ad_close.setVisibility(View.GONE);
            });

            // Defaults to true, so a banner is requested until the user has closed one.
            if (PrefsHelper.getBoolean("is_close_show_safe", true)) {
                BFYAdMethod.showBannerAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), container, callback);
            } else {
                container.setVisibility(View.GONE);
            }
        } else {
            container.setVisibility(View.GONE);
        }

        connectNumber = getConnectNumber();
        // Only a count of exactly 1 is read again. A count of 0 or more than 1 is kept, and the
        // second read replaces the first even if it is different.
        if (connectNumber == 1) {
            // read the ARP table once more when only one device was found
            connectNumber = getConnectNumber();
        }

        // Waits three seconds before showing the count and starting the checks. The count row
        // therefore appears at about 3 s and the privacy row at about 4 s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }

                tv_safe_connect_state.setText("检测设备连接数量");
                iv_number_refresh.clearAnimation();
                iv_number_refresh.setVisibility(View.GONE);
                tv_connect_number.setVisibility(View.VISIBLE);
                // From API 29 the fixed text 1 is shown instead of the ARP count.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    tv_connect_number.setText("1");
                } else {
                    tv_connect_number.setText("" + connectNumber);
                }
                // Starts the remaining chain only after the count row is filled, and only if the
                // screen is still alive.
                runSafetyChecks();
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BFYAdMethod.onDestroy();
        // Set after the ad library is released; queued steps that fire later see it and skip their
        // view updates.
        destroyed = true;
    }

    /**
     * Only the back button is bound. It finishes the screen, and any steps still queued then stop
     * through the destroyed flag.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
