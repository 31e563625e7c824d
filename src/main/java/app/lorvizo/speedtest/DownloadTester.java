package app.lorvizo.speedtest;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the speed-test server's image files from its folder, smallest first, until all are
 * fetched or maxTestSeconds have passed, and derives the rate from the bytes received.
 */
public class DownloadTester extends Thread {
    public static final String[] FILES = {"random350x350.jpg", "random500x500.jpg", "random750x750.jpg",
            "random1000x1000.jpg", "random1500x1500.jpg", "random2000x2000.jpg"};
    static final int maxTestSeconds = 8;

    public String folderUrl;
    public volatile long bytesDownloaded = 0;
    public volatile long startTime;
    public volatile double finalRate = 0;
    public volatile boolean finished = false;

    public DownloadTester(String folderUrl) {
        this.folderUrl = folderUrl;
    }

    /**
     * MB/s received so far.
     */
    public double getInstantRate() {
        double seconds = (System.currentTimeMillis() - startTime) / 1000.0;
        return seconds > 0 ? bytesDownloaded / 1024.0 / 1024.0 / seconds : 0;
    }

    /**
     * MB/s over the whole download; 0 when nothing arrived.
     */
    public double getFinalRate() {
        return finalRate;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        startTime = System.currentTimeMillis();
        byte[] buffer = new byte[64 * 1024];
        try {
            for (String file : FILES) {
                try (InputStream in = new URL(new URL(folderUrl), file).openStream()) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytesDownloaded += n;
                        if (System.currentTimeMillis() - startTime >= maxTestSeconds * 1000L) {
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finalRate = getInstantRate();
            finished = true;
        }
    }
}
