package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the vendor cloud, a server that commands other machines and so is not rebuilt: a
 * small HTTP server on loopback that keeps in memory what the app sends (accounts, families,
 * rooms, devices, scenes, linkages...) and answers the paths that the app's services and the SDK
 * replacement call. Each area registers its paths in a *Routes class of this package.
 */
public final class CloudStandIn {

    /** Answers one request; the returned object is written as JSON (a String is written as is). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One request as the handlers see it. */
    public static final class Request {
        public String method;
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body;

        public String text() {
            return body == null ? "" : new String(body, StandardCharsets.UTF_8);
        }

        /** The body parsed as a JSON object; an empty object when the body is empty. */
        public JSONObject json() {
            String text = text();
            return text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }
    }

    /** The stand-ins running, by port: each server of the app's list is a cloud of its own. */
    private static final Map<Integer, CloudStandIn> sRunning = new LinkedHashMap<>();

    private final HttpServer mServer;
    private final Map<String, Handler> mRoutes = new ConcurrentHashMap<>();
    private final List<Request> mLog = new ArrayList<>();
    /** The in-memory data, shared by all routes: collection name -> id -> record. */
    public final Map<String, Map<String, JSONObject>> store = new ConcurrentHashMap<>();

    private CloudStandIn(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.createContext("/", this::serve);
        registerRoutes();
        mServer.start();
    }

    /** Starts the stand-in on the loopback port, or returns the one already running there. */
    public static synchronized CloudStandIn start(int port) throws IOException {
        CloudStandIn cloud = sRunning.get(port);
        if (cloud == null) {
            cloud = new CloudStandIn(port);
            sRunning.put(port, cloud);
        }
        return cloud;
    }

    /** The stand-in running on the port, or null. */
    public static synchronized CloudStandIn running(int port) {
        return sRunning.get(port);
    }

    public static synchronized List<CloudStandIn> all() {
        return new ArrayList<>(sRunning.values());
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** Registers a handler for an exact path (the query string is not part of it). */
    public void route(String path, Handler handler) {
        mRoutes.put(path, handler);
    }

    /** The records of one collection, created on first use. */
    public Map<String, JSONObject> table(String name) {
        return store.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    /** Requests received so far, oldest first. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(mLog);
    }

    private void registerRoutes() {
        AccountRoutes.register(this);
        FamilyRoutes.register(this);
        CommonRoutes.register(this);
        I18nRoutes.register(this);
        DeviceRoutes.register(this);
        ProductRoutes.register(this);
        SceneRoutes.register(this);
        IrRoutes.register(this);
        MeRoutes.register(this);
        LinkageRoutes.register(this);
        PushRoutes.register(this);
        StatsRoutes.register(this);
        H5Routes.register(this);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                request.query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
        }
        request.body = readAll(exchange.getRequestBody());
        synchronized (this) {
            mLog.add(request);
        }
        int code = 200;
        Object answer;
        Handler handler = mRoutes.get(request.path);
        try {
            if (handler == null) {
                code = 404;
                answer = error(-404, "no such path " + request.path);
            } else {
                answer = handler.handle(request);
            }
        } catch (Exception e) {
            code = 500;
            answer = error(-500, String.valueOf(e));
        }
        byte[] out = (answer instanceof byte[]) ? (byte[]) answer
                : (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
        // A String answer that starts with "<" is a web page.
        boolean page = answer instanceof String && ((String) answer).startsWith("<");
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream"
                : page ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** The app's common answer shape: {"status":0,"msg":"ok","data":...}. */
    public static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", 0);
        o.put("msg", "ok");
        if (data != null) o.put("data", data);
        return o;
    }

    public static JSONObject error(int status, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("msg", msg);
        return o;
    }
}
