package standin.roku;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Roku device (a device is not rebuilt): a small ECP server on loopback that keeps
 * its own state (name, TV or box, power, installed apps, TV channels, the running app or channel,
 * the text typed into it) and answers the ECP requests the app sends from that state:
 * GET /query/device-info, /query/apps, /query/tv-channels; POST /keypress/KEY, /launch/APPID,
 * /launch/tvinput.dtv?ch=NUMBER. It also answers SSDP searches for "roku:ecp" on a loopback UDP
 * port with its LOCATION, so the app's discovery finds it when its search address setting
 * (product.rokuSearchAddress in config/app_function_configs.json) names that port.
 */
public final class RokuStandIn {

    /** The ECP id of the TV tuner input, launched with "?ch=" to tune a channel. */
    public static final String TV_INPUT = "tvinput.dtv";

    private static RokuStandIn sRunning;

    private final HttpServer mServer;
    private final DatagramSocket mSsdp;
    private final Map<String, String> mApps = new LinkedHashMap<>();
    private final Map<String, String> mChannels = new LinkedHashMap<>();
    private final List<String> mKeys = new ArrayList<>();
    private final StringBuilder mText = new StringBuilder();
    private String mName = "Roku";
    private boolean mTv;
    private boolean mPowerOn = true;
    private boolean mReachable = true;
    private String mActiveApp;
    private String mChannel;

    private RokuStandIn(int ssdpPort, int httpPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        mServer = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        mServer.createContext("/", this::serve);
        mServer.start();
        mSsdp = new DatagramSocket(new InetSocketAddress(loopback, ssdpPort));
        Thread ssdp = new Thread(this::answerSearches, "roku-standin-ssdp");
        ssdp.setDaemon(true);
        ssdp.start();
    }

    /** Starts the device on the two loopback ports, or returns the one already running there. */
    public static synchronized RokuStandIn start(int ssdpPort, int httpPort) throws IOException {
        if (sRunning == null || sRunning.ssdpPort() != ssdpPort || sRunning.httpPort() != httpPort) {
            if (sRunning != null) sRunning.stop();
            sRunning = new RokuStandIn(ssdpPort, httpPort);
        }
        return sRunning;
    }

    public static synchronized RokuStandIn running() {
        return sRunning;
    }

    public synchronized void stop() {
        mServer.stop(0);
        mSsdp.close();
        if (sRunning == this) sRunning = null;
    }

    public int httpPort() {
        return mServer.getAddress().getPort();
    }

    public int ssdpPort() {
        return mSsdp.getLocalPort();
    }

    /** The ECP address the device announces, "127.0.0.1:port". */
    public String address() {
        return mServer.getAddress().getAddress().getHostAddress() + ":" + httpPort();
    }

    /** Back to a new device: a box named "Roku", switched on, with no apps, channels, keys or text. */
    public synchronized void reset() {
        mApps.clear();
        mChannels.clear();
        mKeys.clear();
        mText.setLength(0);
        mName = "Roku";
        mTv = false;
        mPowerOn = true;
        mReachable = true;
        mActiveApp = null;
        mChannel = null;
    }

    /** A device cut off from the network drops every request unanswered and answers no search. */
    public synchronized void setReachable(boolean reachable) {
        mReachable = reachable;
    }

    public synchronized void setName(String name) {
        mName = name;
    }

    /** A TV has a tuner with channels and power keys; a box has neither. */
    public synchronized void setTv(boolean tv) {
        mTv = tv;
    }

    public synchronized void installApp(String id, String name) {
        mApps.put(id, name);
    }

    public synchronized void addChannel(String number, String name) {
        mChannels.put(number, name);
    }

    public synchronized boolean isPowerOn() {
        return mPowerOn;
    }

    /** The running app's id, TV_INPUT while a channel plays, null on the home screen. */
    public synchronized String activeApp() {
        return mActiveApp;
    }

    /** The channel tuned last, or null. */
    public synchronized String channel() {
        return mChannel;
    }

    /** The text typed into the device's search field so far. */
    public synchronized String text() {
        return mText.toString();
    }

    /** Every key pressed, oldest first. */
    public synchronized List<String> keys() {
        return new ArrayList<>(mKeys);
    }

    private void answerSearches() {
        byte[] buffer = new byte[1024];
        while (!mSsdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                mSsdp.receive(packet);
                String search = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).toLowerCase();
                if (!search.startsWith("m-search") || !search.contains("st: roku:ecp") || !reachable()) continue;
                byte[] reply = ("HTTP/1.1 200 OK\r\nCache-Control: max-age=3600\r\nST: roku:ecp\r\n"
                        + "LOCATION: http://" + address() + "/\r\nUSN: uuid:roku:ecp:SI" + httpPort() + "\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8);
                mSsdp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // closed while waiting, or one reply lost: the searcher asks again
            }
        }
    }

    private synchronized boolean reachable() {
        return mReachable;
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (!reachable()) {
            exchange.close();
            return;
        }
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String answer;
        synchronized (this) {
            if ("GET".equals(method)) {
                answer = query(path);
            } else if ("POST".equals(method) && path.startsWith("/keypress/")) {
                answer = keypress(URLDecoder.decode(path.substring("/keypress/".length()), "UTF-8"));
            } else if ("POST".equals(method) && path.startsWith("/launch/")) {
                answer = launch(URLDecoder.decode(path.substring("/launch/".length()), "UTF-8"), param(query, "ch"));
            } else {
                answer = null;
            }
        }
        byte[] out = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The XML of a query, or null (404) for an unknown one. */
    private String query(String path) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
        if ("/query/device-info".equals(path)) {
            xml.append("<device-info>").append(element("udn", "standin-" + httpPort()))
                    .append(element("vendor-name", "Roku"))
                    .append(element("model-name", mTv ? "Roku TV" : "Roku Box"))
                    .append(element("user-device-name", mName))
                    .append(element("is-tv", String.valueOf(mTv)))
                    .append(element("power-mode", mPowerOn ? "PowerOn" : "PowerOff"))
                    .append("</device-info>");
        } else if ("/query/apps".equals(path)) {
            xml.append("<apps>");
            for (Map.Entry<String, String> app : mApps.entrySet()) {
                xml.append("<app id=\"").append(escape(app.getKey())).append("\" type=\"appl\">")
                        .append(escape(app.getValue())).append("</app>");
            }
            xml.append("</apps>");
        } else if ("/query/tv-channels".equals(path) && mTv) {
            xml.append("<tv-channels>");
            for (Map.Entry<String, String> channel : mChannels.entrySet()) {
                xml.append("<channel>").append(element("number", channel.getKey()))
                        .append(element("name", channel.getValue())).append("</channel>");
            }
            xml.append("</tv-channels>");
        } else {
            return null;
        }
        return xml.toString();
    }

    private String keypress(String key) {
        if (key.isEmpty()) return null;
        mKeys.add(key);
        if (key.startsWith("Lit_")) {
            mText.append(key.substring(4));
        } else if ("Backspace".equals(key) && mText.length() > 0) {
            mText.setLength(mText.length() - 1);
        } else if ("Home".equals(key)) {
            mActiveApp = null;
        } else if (mTv && "PowerOff".equals(key)) {
            mPowerOn = false;
        } else if (mTv && "PowerOn".equals(key)) {
            mPowerOn = true;
        }
        return "";
    }

    /** Launches an installed app, or on a TV tunes a listed channel; null (404) otherwise. */
    private String launch(String appId, String channel) {
        if (mTv && TV_INPUT.equals(appId) && channel != null && mChannels.containsKey(channel)) {
            mChannel = channel;
        } else if (!mApps.containsKey(appId)) {
            return null;
        }
        mActiveApp = appId;
        return "";
    }

    private static String param(String query, String name) throws IOException {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
        }
        return null;
    }

    private static String element(String tag, String text) {
        return "<" + tag + ">" + escape(text) + "</" + tag + ">";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
