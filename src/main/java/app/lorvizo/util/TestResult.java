package app.lorvizo.util;

/**
 * The last speed test's results, as the speed-test screen stores them while it shows them.
 */
public class TestResult {
    /**
     * Average round trip in ms.
     */
    public static double delay = 0;
    /**
     * Download rate in MB/s.
     */
    public static double download = 0;
    /**
     * Upload rate in MB/s.
     */
    public static double upload = 0;
}
