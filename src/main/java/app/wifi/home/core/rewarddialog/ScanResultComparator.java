package app.wifi.home.core.rewarddialog;

import android.net.wifi.ScanResult;

import java.util.Comparator;

/**
 * Orders scan results by ascending RSSI magnitude, so the strongest signal (level closest to 0 dBm)
 * comes first.
 */
public class ScanResultComparator implements Comparator<ScanResult> {
    @Override
    public int compare(ScanResult a, ScanResult b) {
        return Integer.compare(Math.abs(a.level), Math.abs(b.level));
    }
}
