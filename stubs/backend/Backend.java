/*
 * Stand-in for the app's backend server: a small HTTP server (the JDK's com.sun.net.httpserver) on
 * 127.0.0.1 and a free port. It serves every endpoint the app calls by path, whatever placeholder
 * host the app names, over an in-memory store seeded from data.json beside this file. start()
 * sets the system property "backend.url" that points the app's HTTP clients at it.
 * Payments, recharges, withdrawals and transfers end unpaid; only a test's own call on the store
 * may set a balance or paid.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {
    /** One endpoint: the request's params (query and form) in, the reply body out. */
    public interface Route {
        Object handle(Map<String, String> params) throws Exception;
    }

    private static Backend running;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Map<String, String>> received = new ArrayList<>();
    /** The store: named tables of JSON records, seeded from data.json. */
    public JSONObject store;
    private HttpServer server;

    public Backend() {
        seed();
        Account.register(this);
        Common.register(this);
        Mine.register(this);
        Wallet.register(this);
        Orders.register(this);
        Contacts.register(this);
        Products.register(this);
        Notes.register(this);
    }

    private void seed() {
        store = JSON.parseObject(read(Backend.class.getResourceAsStream("data.json")));
    }

    /** Starts the one stand-in of this process (once) with a freshly seeded store, and points the app at it. */
    public static synchronized Backend start() throws IOException {
        if (running != null) {
            running.seed();
            synchronized (running.received) {
                running.received.clear();
            }
        } else {
            Backend b = new Backend();
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            b.server.createContext("/", b::serve);
            b.server.start();
            running = b;
        }
        System.setProperty("backend.url", "http://127.0.0.1:" + running.server.getAddress().getPort());
        return running;
    }

    /** The params of each request received on a path so far, oldest first. */
    public List<Map<String, String>> calls(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        synchronized (received) {
            for (Map<String, String> p : received) {
                if (path.equals(p.get("_path"))) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public JSONArray table(String name) {
        JSONArray t = store.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            store.put(name, t);
        }
        return t;
    }

    /** The first record of a table whose field equals the value, or null. */
    public JSONObject find(String table, String field, Object value) {
        for (Object o : table(table)) {
            JSONObject r = (JSONObject) o;
            if (value != null && value.toString().equals(r.getString(field))) {
                return r;
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        Map<String, String> params = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equals(ex.getRequestMethod())) {
            parse(read(ex.getRequestBody()), params);
        }
        params.put("_path", path);
        synchronized (received) {
            received.add(params);
        }
        Route route = routes.get(path);
        int code = 200;
        String body;
        try {
            if (route == null) {
                code = 404;
                body = "no such endpoint: " + path;
            } else {
                Object reply;
                synchronized (this) {
                    reply = route.handle(params);
                }
                body = reply instanceof String ? (String) reply : JSON.toJSONString(reply);
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (body.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String read(InputStream in) {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A reply object built from key, value pairs. */
    public static JSONObject reply(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }
}
