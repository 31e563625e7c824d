package app.lorvizo.speedtest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Fetches the speed-test server list and the client's position, then reports finished. A failed
 * fetch ends the thread without finishing, so the caller's wait runs out.
 */
public class ServerListFetcher extends Thread {
    /**
     * The setting naming the server list's address; the client's position is read from
     * speedtest-config.php next to it.
     */
    public static final String SERVER_LIST_SETTING = "speedtest.serverList";
    public static final String DEFAULT_SERVER_LIST = "https://www.speedtest.net/speedtest-servers-static.php";

    public HashMap<Integer, String> serverUrls = new HashMap<>();
    /**
     * Per server: latitude, longitude, name, country, sponsor, id, host (with port).
     */
    public HashMap<Integer, List<String>> serverDetails = new HashMap<>();
    public double selfLatitude = 0;
    public double selfLongitude = 0;
    public volatile boolean finished = false;

    public HashMap<Integer, String> getServerUrls() {
        return serverUrls;
    }

    public HashMap<Integer, List<String>> getServerDetails() {
        return serverDetails;
    }

    public double getSelfLatitude() {
        return selfLatitude;
    }

    public double getSelfLongitude() {
        return selfLongitude;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        try {
            URL listUrl = new URL(System.getProperty(SERVER_LIST_SETTING, DEFAULT_SERVER_LIST));
            Element client = (Element) read(new URL(listUrl, "speedtest-config.php")).getElementsByTagName("client").item(0);
            selfLatitude = Double.parseDouble(client.getAttribute("lat"));
            selfLongitude = Double.parseDouble(client.getAttribute("lon"));
            NodeList servers = read(listUrl).getElementsByTagName("server");
            for (int i = 0; i < servers.getLength(); i++) {
                Element server = (Element) servers.item(i);
                serverUrls.put(i, server.getAttribute("url"));
                serverDetails.put(i, Arrays.asList(server.getAttribute("lat"), server.getAttribute("lon"),
                        server.getAttribute("name"), server.getAttribute("country"), server.getAttribute("sponsor"),
                        server.getAttribute("id"), server.getAttribute("host")));
            }
            finished = servers.getLength() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Document read(URL url) throws Exception {
        try (InputStream in = url.openStream()) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
    }
}
