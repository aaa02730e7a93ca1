package start;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the SDK vendor's server, which can't be had here: one small HTTP server on
 * 127.0.0.1 with the endpoints the SDK calls. Every answer is the {"code","msg","data"} envelope
 * (code 1 for success), computed from the request and what the server holds: the A/B groups and
 * location and CD keys of its data file (stubs/start/vendor-server.json), the events it
 * received, the accounts registered with it, the keys used and the orders placed.
 */
public class VendorServer {
    private final HttpServer server;
    private final JSONObject data;
    private final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, String> usedKeys = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();

    private VendorServer(int port) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/start/vendor-server.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server on the port (0 picks a free one) and points the SDK's requests at it.
     */
    public static VendorServer start(int port) throws IOException {
        VendorServer vendorServer = new VendorServer(port);
        System.setProperty("zeus.host", vendorServer.host());
        return vendorServer;
    }

    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The events received so far, newest last.
     */
    public List<JSONObject> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String body = read(exchange.getRequestBody());
            answer = answer(exchange.getRequestURI().getPath(), query, body);
        } catch (RuntimeException e) {
            answer = envelope(0, "bad request: " + e.getMessage(), null);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The answer to one request; null for a path it doesn't serve.
     */
    protected JSONObject answer(String path, Map<String, String> query, String body) {
        switch (path) {
            case "/abtesting/config":
                return abTestingConfig(query);
            case "/location/citycode":
                return envelope(1, "ok", data.getJSONObject("location"));
            case "/analytics/event":
                JSONObject event = JSON.parseObject(body);
                events.add(event);
                JSONObject received = new JSONObject();
                received.put("received", events.size());
                return envelope(1, "ok", received);
            case "/account/register":
                return register(JSON.parseObject(body));
            case "/account/login":
                return login(JSON.parseObject(body));
            case "/cdkey/use":
                return useCdKey(JSON.parseObject(body));
            case "/pay/order":
                return placeOrder(JSON.parseObject(body));
            default:
                return null;
        }
    }

    /**
     * Keeps a new account under its package and name with its password hash; a taken name is
     * refused.
     */
    private synchronized JSONObject register(JSONObject request) {
        String key = request.getString("appPackage") + "/" + request.getString("name");
        if (request.getString("name") == null || request.getString("password") == null) {
            return envelope(0, "name and password are required", null);
        }
        if (accounts.containsKey(key)) {
            return envelope(0, "account already exists", null);
        }
        JSONObject account = new JSONObject();
        account.put("accountId", String.valueOf(100000 + accounts.size() + 1));
        account.put("password", request.getString("password"));
        accounts.put(key, account);
        return session(account);
    }

    private synchronized JSONObject login(JSONObject request) {
        JSONObject account = accounts.get(request.getString("appPackage") + "/" + request.getString("name"));
        if (account == null) {
            return envelope(0, "account not found", null);
        }
        if (!account.getString("password").equals(request.getString("password"))) {
            return envelope(0, "wrong password", null);
        }
        return session(account);
    }

    /**
     * A key it holds gives its id once; a used or unknown key is refused.
     */
    private synchronized JSONObject useCdKey(JSONObject request) {
        String key = request.getString("cdkey");
        String id = key != null ? data.getJSONObject("cdkeys").getString(key) : null;
        if (id == null) {
            return envelope(0, "invalid cd key", null);
        }
        if (usedKeys.containsKey(key)) {
            return envelope(0, "cd key already used", null);
        }
        usedKeys.put(key, request.getString("userId"));
        JSONObject result = new JSONObject();
        result.put("cdkeyId", id);
        return envelope(1, "ok", result);
    }

    /**
     * Keeps the game's order and gives it the SDK's order id.
     */
    private synchronized JSONObject placeOrder(JSONObject request) {
        if (request.getString("appKey") == null || request.getString("orderId") == null) {
            return envelope(0, "appKey and orderId are required", null);
        }
        orders.add(request);
        JSONObject result = new JSONObject();
        result.put("zeusOrderId", request.getString("appKey") + "_S" + orders.size());
        return envelope(1, "ok", result);
    }

    /**
     * The account's id with a new session token.
     */
    private static JSONObject session(JSONObject account) {
        JSONObject result = new JSONObject();
        result.put("accountId", account.getString("accountId"));
        result.put("token", UUID.randomUUID().toString());
        return envelope(1, "ok", result);
    }

    /**
     * Keeps a player in the group it was put in; a player without one (or with a group the server
     * no longer has) is put in a group by its app key and version.
     */
    private JSONObject abTestingConfig(Map<String, String> query) {
        String appKey = query.get("appKey");
        if (appKey == null || appKey.isEmpty()) {
            return envelope(0, "appKey is required", null);
        }
        JSONObject groups = data.getJSONObject("abtesting").getJSONObject("groups");
        String group = query.get("presentGroup");
        if (group == null || !groups.containsKey(group)) {
            List<String> names = new ArrayList<>(groups.keySet());
            Collections.sort(names);
            group = names.get(Math.floorMod((appKey + query.get("version")).hashCode(), names.size()));
        }
        JSONObject result = new JSONObject();
        result.put("group", group);
        result.put("newUser", "1".equals(query.get("newuser")));
        result.put("config", groups.getJSONObject(group));
        return envelope(1, "ok", result);
    }

    protected static JSONObject envelope(int code, String msg, Object payload) {
        JSONObject envelope = new JSONObject();
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", payload);
        return envelope;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int index = pair.indexOf('=');
            String key = index < 0 ? pair : pair.substring(0, index);
            String value = index < 0 ? "" : pair.substring(index + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
