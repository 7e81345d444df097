/*
 * Part of the stand-in server (not the real service): a hub's own settings, as its info screens
 * ask for them: network adapters and type, advanced info, setup step, migration to another hub.
 */
package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.StandInServer.Failure;
import standin.StandInServer.Request;

class HubAdminRoutes {
    /** What a hub is (kept by a migration); every other key is its setup, which migrates. */
    private static final String IDENTITY = " id name displayName reachable hardwareVersion customizable network serialNumber firmwareVersion macAddress setupStep ";

    static void register(final StandInServer s) {
        // The adapters: the active one is the hub's network type (0 Ethernet, 1 wireless).
        s.route("GET", "/hubs/*/network", false, r -> {
            JSONObject network = hub(s, r).getJSONObject("network");
            int type = network.getInt("type");
            return StandInServer.ok(new JSONObject().put("type", 0).put("active", type == 0),
                    new JSONObject().put("type", 1).put("active", type == 1).put("ssid", network.optString("ssid")));
        });
        // Switching the network type also ends the setup's connection step.
        s.route("PUT", "/hubs/*/network", false, r -> {
            JSONObject hub = hub(s, r);
            int type = r.body.optInt("type", -1);
            JSONObject network = new JSONObject().put("type", type);
            if (type == 1) {
                if (r.body.optString("ssid").trim().isEmpty()) {
                    throw new Failure(-31, "Please name the wireless network.");
                }
                if (r.body.optString("password").length() < 8) {
                    throw new Failure(-32, "The wireless password must be at least 8 characters.");
                }
                network.put("ssid", r.body.getString("ssid").trim());
            } else if (type != 0) {
                throw new Failure(-30, "No such network type.");
            }
            hub.put("network", network).put("setupStep", Math.max(1, hub.optInt("setupStep")));
            return StandInServer.ok(new JSONObject().put("setupStep", hub.getInt("setupStep")));
        });
        s.route("GET", "/hubs/*/advanced", false, r -> {
            JSONObject hub = hub(s, r);
            JSONObject info = new JSONObject();
            for (String key : new String[] {"serialNumber", "firmwareVersion", "macAddress", "setupStep"}) {
                info.put(key, hub.get(key));
            }
            return StandInServer.ok(info);
        });
        s.route("PUT", "/hubs/*/setup", false, r -> {
            int step = r.body.optInt("step", -1);
            if (step < 0 || step > 2) {
                throw new Failure(-33, "No such setup step.");
            }
            hub(s, r).put("setupStep", step);
            return StandInServer.ok();
        });
        // The account's other hubs, with whether each can take this hub's setup.
        s.route("GET", "/hubs/*/migration", false, r -> {
            JSONObject source = hub(s, r);
            JSONArray out = new JSONArray();
            JSONArray ids = r.account.getJSONArray("hubs");
            for (int i = 0; i < ids.length(); i++) {
                JSONObject hub = StandInServer.find(s.getState().getJSONArray("hubs"), ids.getInt(i));
                if (hub != source) {
                    out.put(new JSONObject().put("id", hub.get("id")).put("name", hub.get("name")).put("eligibility", eligibility(hub)));
                }
            }
            return StandInServer.reply(out);
        });
        // Moves the hub's setup (everything but what the hub is) to a ready hub of the account.
        s.route("POST", "/hubs/*/migration", false, r -> {
            JSONObject source = hub(s, r);
            int target = r.body.optInt("target", -1);
            if (!has(r.account.getJSONArray("hubs"), target) || target == source.getInt("id")) {
                throw new Failure(-41, "That hub can't take the setup.");
            }
            JSONObject hub = StandInServer.find(s.getState().getJSONArray("hubs"), target);
            if (!eligibility(hub).equals("ready")) {
                throw new Failure(-41, "That hub can't take the setup.");
            }
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = source.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            for (String key : keys) {
                Object value = source.get(key);
                if (!IDENTITY.contains(" " + key + " ")) {
                    hub.put(key, value);
                    source.put(key, value instanceof JSONArray ? new JSONArray() : value instanceof JSONObject ? new JSONObject() : null);
                }
            }
            return StandInServer.ok();
        });
    }

    /** "ready" for a reachable hub without devices of its own, "offline" or "in use" otherwise. */
    static String eligibility(JSONObject hub) {
        if (!hub.optBoolean("reachable")) {
            return "offline";
        }
        JSONArray devices = hub.optJSONArray("devices");
        return devices != null && devices.length() > 0 ? "in use" : "ready";
    }

    /** The request's hub (/hubs/{id}/...), which must be the account's. */
    static JSONObject hub(StandInServer s, Request r) throws Exception {
        if (!has(r.account.getJSONArray("hubs"), r.intPart(1))) {
            throw new Failure(-403, "Not your hub: " + r.parts[1]);
        }
        return StandInServer.find(s.getState().getJSONArray("hubs"), r.intPart(1));
    }

    private static boolean has(JSONArray ids, int id) {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.optInt(i) == id) {
                return true;
            }
        }
        return false;
    }
}
