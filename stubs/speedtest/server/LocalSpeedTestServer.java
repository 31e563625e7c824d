// Stand-in for the public speed-test servers (their server list, the client-position config next
// to it, and a server's /speedtest/ folder with its image files and upload.php), which this
// machine can't reach: a small HTTPS server on 127.0.0.1 whose list names itself. Its key is in
// localhost.p12 beside this file (self-signed for IP 127.0.0.1 and localhost, made by keytool
// -genkeypair -ext SAN=ip:127.0.0.1,dns:localhost); truststore.p12 holds its certificate for the
// client JVM's javax.net.ssl.trustStore. Both passwords: changeit.
package speedtest.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LocalSpeedTestServer {
    /**
     * The server's key store file; by default localhost.p12 here, seen from the project folder.
     */
    public static final String KEY_STORE_SETTING = "speedtest.server.keyStore";
    public static final String DEFAULT_KEY_STORE = "stubs/speedtest/server/localhost.p12";
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final Pattern IMAGE = Pattern.compile("/speedtest/random(\\d+)x\\1\\.jpg");

    private final HttpsServer server;
    /**
     * Random bytes the image files are cut from.
     */
    private final byte[] noise = new byte[64 * 1024];

    private LocalSpeedTestServer(int port) throws Exception {
        new Random().nextBytes(noise);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty(KEY_STORE_SETTING, DEFAULT_KEY_STORE))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "speed-test server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server on 127.0.0.1 at port (0: any free port).
     */
    public static LocalSpeedTestServer start(int port) throws Exception {
        return new LocalSpeedTestServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The address to give the app's setting speedtest.serverList.
     */
    public String serverListUrl() {
        return "https://127.0.0.1:" + port() + "/speedtest-servers-static.php";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Runs a server until the process ends: port from the first argument, else 8443.
     */
    public static void main(String[] args) throws Exception {
        LocalSpeedTestServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("Speed-test server list: " + server.serverListUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher image = IMAGE.matcher(path);
        if (path.equals("/speedtest-config.php")) {
            reply(exchange, "<settings><client ip=\"127.0.0.1\" lat=\"39.90\" lon=\"116.40\" isp=\"local\"/></settings>");
        } else if (path.equals("/speedtest-servers-static.php")) {
            reply(exchange, "<settings><servers><server url=\"http://127.0.0.1:" + port() + "/speedtest/upload.php\""
                    + " lat=\"39.91\" lon=\"116.41\" name=\"Local\" country=\"Local\" cc=\"LO\""
                    + " sponsor=\"Local speed-test server\" id=\"1\" host=\"127.0.0.1:" + port() + "\"/></servers></settings>");
        } else if (path.equals("/speedtest/upload.php") && exchange.getRequestMethod().equals("POST")) {
            long size = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = exchange.getRequestBody()) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    size += n;
                }
            }
            reply(exchange, "size=" + size);
        } else if (image.matches()) {
            // As large as a 2-byte-per-pixel image of that side.
            long size = 2L * Integer.parseInt(image.group(1)) * Integer.parseInt(image.group(1));
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, size);
            try (OutputStream out = exchange.getResponseBody()) {
                for (long left = size; left > 0; left -= noise.length) {
                    out.write(noise, 0, (int) Math.min(noise.length, left));
                }
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
