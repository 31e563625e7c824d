/*
 * Upload worker that repeatedly POSTs a fixed 150 KB buffer over HTTPS and adds each finished
 * upload to the shared counter in SpeedTester. It stops after the first upload that ends at or
 * past maxTestSeconds from its own start, or on any exception.
 */
package app.lorvizo.speedtest;

import java.io.DataOutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class SpeedTestWorker extends Thread {
    public URL url = null;
    public SpeedTestWorker(URL url) {
        this.url = url;
    }

    @Override
    public void run() {
        //150KB
        byte[] buffer = new byte[1024 * 150];
        long start = System.currentTimeMillis();
        try {
            while (true) {
                HttpsURLConnection http = (HttpsURLConnection) url.openConnection();
                http.setDoOutput(true);
                http.setRequestMethod("POST");
                http.setRequestProperty("Connection", "Keep-Alive");
                SSLSocketFactory sslSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                http.setSSLSocketFactory(sslSocketFactory);
                http.connect();

                DataOutputStream out = new DataOutputStream(http.getOutputStream());
                out.write(buffer, 0, buffer.length);
                out.flush();
                // Reading the response code waits for the server's reply, so only answered uploads
                // are counted.
                http.getResponseCode();

                // counted in KB; the four workers add to the shared counter one at a time
                synchronized (SpeedTester.class) {
                    SpeedTester.kilobytesUploaded += buffer.length / 1024.0;
                }
                // Elapsed time runs from this worker's start, not SpeedTester.startTime.
                double seconds = (System.currentTimeMillis() - start) / 1000.0;

                out.close();
                http.disconnect();
                // The limit is checked only after a full upload, so a worker can run past eight
                // seconds by one request.
                if (seconds >= SpeedTester.maxTestSeconds)  return;
            }
        } catch (Exception e) {
            // any failure ends this worker
            e.printStackTrace();
        }
    }
}
