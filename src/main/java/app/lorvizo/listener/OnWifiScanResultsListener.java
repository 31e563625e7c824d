package app.lorvizo.listener;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * Receives the scan results each time a scan has finished.
 */
public interface OnWifiScanResultsListener {
    void onScanResults(List<ScanResult> scanResults);
}
