/*
 * Upload speed test that resets the shared counter, starts four SpeedTestWorker threads in a fixed
 * pool, and polls every 100 ms until they all end. It then stores the average in MB per second and
 * sets finished, even after an exception. Other threads can poll getCurrentSpeed meanwhile.
 */
package app.lorvizo.speedtest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpeedTester extends Thread {
    /**
     * This field is static, so every tester and worker shares it, and run resets it to zero.
     */
    public static int kilobytesUploaded = 0; // KB
    public String url = "";

    public long startTime;
    public double uploadSeconds = 0;
    public boolean finished = false;
    public double elapsedSeconds = 0;
    public double averageSpeed = 0;

    public SpeedTester(String url) {
        this.url = url;
    }

    public double getAverageSpeed() {
        return roundTo(averageSpeed, 2);

    }

    /**
     * BigDecimal rejects NaN and infinity, so those return 0. For example, a speed read at zero
     * elapsed time gives 0/0.0, which is NaN, and comes back as 0.
     */
    public final double roundTo(double number, int decimals) {
        if (decimals < 0) {
            throw new IllegalArgumentException();
        }

        BigDecimal bd = null;
        try {
            bd = new BigDecimal(number);
        } catch (Exception e) {
            return 0;
        }
        bd = bd.setScale(decimals, RoundingMode.HALF_UP);

        return bd.doubleValue();
    }


    // speed so far in MB per second
    public double getCurrentSpeed() {
        double speed = 0;

        if (SpeedTester.kilobytesUploaded >= 0) {
            elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000.0;
            // For example, 6000 KB / 1024 = 5.859 MB, and over 8.2 s that is 0.7146, which rounds
            // to 0.71.
            speed = roundTo(((double) SpeedTester.kilobytesUploaded / 1024) / elapsedSeconds, 2);
        }
        return speed;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * This is package-private so the workers read the same limit.
     */
    static final int maxTestSeconds = 8;

    @Override
    public void run() {
        try {
            URL url = new URL(this.url);

            kilobytesUploaded = 0;

            startTime = System.currentTimeMillis();

            ExecutorService poolExecutor = Executors.newFixedThreadPool(4);
            for (int i = 0; i < 4; i++) {
                poolExecutor.execute(new SpeedTestWorker(url));
            }
            // shutdown accepts no new tasks but lets the four running workers finish.
            poolExecutor.shutdown();
            while (!poolExecutor.isTerminated()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }

            uploadSeconds = (System.currentTimeMillis() - startTime) / 1000.0;
            // kilobytesUploaded / 1024.0 gives MB, and dividing by the wall time from start to the
            // last worker's end gives MB per second.
            this.averageSpeed = (kilobytesUploaded / 1024.0 / uploadSeconds);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is set outside the try, so callers waiting on isFinished are released even if the
        // URL is malformed.
        finished = true;
    }


}
