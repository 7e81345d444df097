/*
 * Stand-in for the cloud service and the hub behind it (not the real servers): a small HTTP
 * server on loopback. It keeps its state in memory, seeded from seed.json beside it; every
 * request is answered from that state and every command changes it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {
    /** Answers one request; throws Failure for an error reply. */
    public interface Handler {
        JSONObject handle(Request request) throws Exception;
    }

    /** An error reply: HTTP 400 (401 without a session) with {"status", "message"}. */
    public static class Failure extends Exception {
        final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static class Request {
        public String method;
        /** The path below /api, split at "/": "hubs/1/devices" gives {"hubs", "1", "devices"}. */
        public String[] parts;
        public JSONObject body;
        /** The account the request's token belongs to, or null. */
        public JSONObject account;

        public int intPart(int index) {
            return Integer.parseInt(parts[index]);
        }
    }

    private static class Route {
        final String method;
        final String[] pattern;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.pattern = path.substring(1).split("/");
            this.open = open;
            this.handler = handler;
        }

        boolean matches(String method, String[] parts) {
            if (!this.method.equals(method) || pattern.length != parts.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (!pattern[i].equals("*") && !pattern[i].equals(parts[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private final HttpServer server;

    private final JSONObject state;

    private final List<Route> routes = new ArrayList<>();

    private StandInServer(int port) throws IOException, JSONException {
        state = new JSONObject(new String(read(StandInServer.class.getResourceAsStream("seed.json")), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::serve);
        server.createContext("/", CatalogRoutes.pages(this));
        AccountRoutes.register(this);
        UserRoutes.register(this);
        HubAdminRoutes.register(this);
        HubRoutes.register(this);
        ActivityRoutes.register(this);
        CatalogRoutes.register(this);
        DeviceSetupRoutes.register(this);
        DeviceRoutes.register(this);
        ThermostatRoutes.register(this);
        ControlRoutes.register(this);
        ModeRoutes.register(this);
    }

    /** Starts a server on the given loopback port (0 for any free one) with the seed state. */
    public static StandInServer start(int port) throws IOException, JSONException {
        StandInServer s = new StandInServer(port);
        s.server.start();
        return s;
    }

    public String getApiUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/api";
    }

    public void stop() {
        server.stop(0);
    }

    /** The server's whole state, for the routes (and for tests to look at). */
    public JSONObject getState() {
        return state;
    }

    /** Adds a route whose path segments may be "*"; open routes need no session. */
    public void route(String method, String path, boolean open, Handler handler) {
        routes.add(new Route(method, path, open, handler));
    }

    /** The success reply: {"status": 0, "data": [items...]}. */
    public static JSONObject ok(Object... items) {
        JSONArray data = new JSONArray();
        for (Object item : items) {
            data.put(item);
        }
        return reply(data);
    }

    public static JSONObject reply(JSONArray data) {
        try {
            return new JSONObject().put("status", 0).put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The element of array whose "id" is id, or a Failure. */
    public static JSONObject find(JSONArray array, int id) throws Failure {
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null && o.optInt("id", Integer.MIN_VALUE) == id) {
                return o;
            }
        }
        throw new Failure(-404, "No such item: " + id);
    }

    /** Whether array has the string value. */
    static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** One more than the largest "id" in array. */
    public static int nextId(JSONArray array) {
        int max = 0;
        for (int i = 0; i < array.length(); i++) {
            max = Math.max(max, array.optJSONObject(i).optInt("id"));
        }
        return max + 1;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        JSONObject answer;
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.parts = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
            String body = new String(read(exchange.getRequestBody()), "UTF-8");
            request.body = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            request.account = accountFor(exchange.getRequestHeaders().getFirst("X-Auth-Token"));
            Route route = null;
            for (Route r : routes) {
                if (r.matches(request.method, request.parts)) {
                    route = r;
                    break;
                }
            }
            if (route == null) {
                throw new Failure(-404, "No such request: " + request.method + " " + exchange.getRequestURI().getPath());
            }
            if (!route.open && request.account == null) {
                code = 401;
                throw new Failure(-401, "Please sign in");
            }
            answer = route.handler.handle(request);
        } catch (Failure f) {
            code = code == 200 ? 400 : code;
            answer = new JSONObject();
            try {
                answer.put("status", f.status).put("message", f.getMessage());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        } catch (Exception e) {
            code = 500;
            answer = new JSONObject();
            try {
                answer.put("status", -500).put("message", String.valueOf(e));
            } catch (JSONException je) {
                throw new IllegalStateException(je);
            }
        }
        byte[] bytes = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject accountFor(String token) {
        JSONArray accounts = state.optJSONArray("accounts");
        for (int i = 0; token != null && i < accounts.length(); i++) {
            if (token.equals(accounts.optJSONObject(i).optString("token", null))) {
                return accounts.optJSONObject(i);
            }
        }
        return null;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
