package app.lorvizo.speedtest;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Measures the round trip to a server count times. ICMP ping is not open to the JVM, so one
 * round trip is a TCP connect (SYN out, SYN-ACK back) to the host's port: the port given as
 * "host:port", else 8080, the speed-test servers' port.
 */
public class PingTester extends Thread {
    public String host;
    public int port = 8080;
    public int count;
    public volatile double instantRtt = 0;
    public volatile double avgRtt = 0;
    public volatile boolean finished = false;

    public PingTester(String host, int count) {
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            this.port = Integer.parseInt(host.substring(colon + 1));
            host = host.substring(0, colon);
        }
        this.host = host;
        this.count = count;
    }

    /**
     * The last round trip in ms.
     */
    public double getInstantRtt() {
        return instantRtt;
    }

    /**
     * The mean of the round trips that succeeded, in ms; 0 when none did.
     */
    public double getAvgRtt() {
        return avgRtt;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        double total = 0;
        int done = 0;
        for (int i = 0; i < count; i++) {
            try (Socket socket = new Socket()) {
                long start = System.nanoTime();
                socket.connect(new InetSocketAddress(host, port), 5000);
                instantRtt = (System.nanoTime() - start) / 1e6;
                total += instantRtt;
                done++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (done > 0) {
            avgRtt = total / done;
        }
        finished = true;
    }
}
