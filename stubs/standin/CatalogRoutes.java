/*
 * Part of the stand-in server (not the real service): the device catalog (types, manufacturers,
 * devices and their setup instructions), the instructions' pictures, the authorization page
 * that a protocol's cloud service shows in the browser, and the account agreement and help pages.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

class CatalogRoutes {
    static void register(final StandInServer s) {
        // Each filter lists what the other choice leaves (0 for any).
        s.route("GET", "/catalog/devicetypes/*", true, r -> options(s, "devicetypes", "type", "manufacturer", r.intPart(2)));
        s.route("GET", "/catalog/manufacturers/*", true, r -> options(s, "manufacturers", "manufacturer", "type", r.intPart(2)));
        s.route("GET", "/catalog/devices/*/*", true, r -> {
            JSONArray found = new JSONArray();
            for (JSONObject device : devices(s)) {
                if (matches(device, "type", r.intPart(2)) && matches(device, "manufacturer", r.intPart(3))) {
                    found.put(new JSONObject().put("id", device.get("id")).put("name", device.get("name")).put("protocol", device.get("protocol")));
                }
            }
            return response(new JSONObject().put("devices", found));
        });
        s.route("GET", "/catalog/devices/*", true, r ->
                response(new JSONObject().put("device", StandInServer.find(catalog(s).getJSONArray("devices"), r.intPart(2)))));
    }

    /**
     * The pages outside the API: /images/{include,install}/step.png, /{protocol}/oauth/connect, and the
     * documents /u/docs/eula and /u/docs/help/jawbone-deauth (each with a mailto link).
     */
    static HttpHandler pages(final StandInServer s) {
        return exchange -> {
            try {
                page(s, exchange);
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
        };
    }

    private static void page(StandInServer s, HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.substring(1).split("/");
        if (parts.length == 3 && parts[0].equals("images") && parts[2].equals("step.png")) {
            send(exchange, 200, "image/png", StandInServer.read(CatalogRoutes.class.getResourceAsStream("step.png")));
        } else if (parts.length == 3 && parts[1].equals("oauth") && parts[2].equals("connect")) {
            synchronized (s) {
                boolean done = authorize(s, parts[0], exchange.getRequestURI().getQuery());
                send(exchange, done ? 200 : 400, "text/html", ("<html><body>" + (done ? "Authorized" : "Unknown code") + "</body></html>").getBytes("UTF-8"));
            }
        } else if (path.equals("/u/docs/eula") || path.equals("/u/docs/help/jawbone-deauth")) {
            String body = path.endsWith("eula")
                    ? "<h1>Account Agreement</h1><p>Your account lets you control the hubs you add to it. Keep your password to yourself.</p>"
                    : "<h1>Fitness band not authorized</h1><p>To see it here again: Device Assistant, Add a Device, Choose by Protocol, Jawbone UP, Authorize.</p>";
            send(exchange, 200, "text/html", ("<html><body>" + body
                    + "<p>Questions: <a href=\"mailto:support@example.com\">support@example.com</a></p></body></html>").getBytes("UTF-8"));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /**
     * The page's code (from /user/authcode) authorizes the protocol on its account's hubs.
     */
    private static boolean authorize(StandInServer s, String protocol, String query) throws Exception {
        String code = query != null && query.startsWith("ac=") ? query.substring(3).split("&")[0] : "";
        JSONObject codes = s.getState().optJSONObject("authCodes");
        JSONObject account = codes != null ? (JSONObject)codes.remove(code) : null;
        if (account == null) {
            return false;
        }
        JSONArray hubs = s.getState().getJSONArray("hubs");
        for (int i = 0; i < hubs.length(); i++) {
            JSONArray mine = account.getJSONArray("hubs");
            for (int j = 0; j < mine.length(); j++) {
                if (hubs.getJSONObject(i).getInt("id") == mine.getInt(j)) {
                    JSONArray adapters = hubs.getJSONObject(i).optJSONArray("adapters");
                    for (int k = 0; adapters != null && k < adapters.length(); k++) {
                        if (adapters.getString(k).equalsIgnoreCase(protocol)) {
                            hubs.getJSONObject(i).getJSONArray("authorized").put(adapters.getString(k));
                        }
                    }
                }
            }
        }
        return true;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws java.io.IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The names of one list ("devicetypes") that some device of the other choice has. */
    private static JSONObject options(StandInServer s, String list, String key, String otherKey, int other) throws Exception {
        JSONArray options = catalog(s).getJSONArray(list);
        JSONArray out = new JSONArray();
        for (int i = 0; i < options.length(); i++) {
            for (JSONObject device : devices(s)) {
                if (device.getInt(key) == options.getJSONObject(i).getInt("id") && matches(device, otherKey, other)) {
                    out.put(options.getJSONObject(i));
                    break;
                }
            }
        }
        return response(new JSONObject().put(list, out));
    }

    private static boolean matches(JSONObject device, String key, int id) {
        return id == 0 || device.optInt(key) == id;
    }

    static JSONObject catalog(StandInServer s) {
        return s.getState().optJSONObject("catalog");
    }

    static java.util.List<JSONObject> devices(StandInServer s) throws Exception {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        JSONArray devices = catalog(s).getJSONArray("devices");
        for (int i = 0; i < devices.length(); i++) {
            out.add(devices.getJSONObject(i));
        }
        return out;
    }

    /** The catalog's replies: {"response": {...}}. */
    private static JSONObject response(JSONObject body) throws Exception {
        return new JSONObject().put("response", body);
    }
}
