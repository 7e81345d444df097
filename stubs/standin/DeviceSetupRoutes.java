/*
 * Part of the stand-in server (not the real service): the hub's protocol adapters and their
 * authorization, a device's profile (name, room, category, settings), the search that adds a
 * device of a protocol to the hub, and the removal search.
 */
package standin;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.StandInServer.Failure;

class DeviceSetupRoutes {
    static void register(final StandInServer s) {
        s.route("GET", "/hubs/*/adapters", false, r -> {
            JSONArray adapters = HubAdminRoutes.hub(s, r).getJSONArray("adapters");
            JSONArray out = new JSONArray();
            for (int i = 0; i < adapters.length(); i++) {
                out.put(new JSONObject().put("string", adapters.get(i)));
            }
            return StandInServer.reply(out);
        });
        s.route("GET", "/hubs/*/adapters/*/authorization", false, r -> {
            JSONArray authorized = HubAdminRoutes.hub(s, r).getJSONArray("authorized");
            for (int i = 0; i < authorized.length(); i++) {
                if (authorized.getString(i).equals(r.parts[3])) {
                    return StandInServer.ok(new JSONObject().put("authorized", true));
                }
            }
            throw new Failure(-70, "Not authorized");
        });
        // A code for the browser's authorization page (CatalogRoutes), good once.
        s.route("POST", "/user/authcode", false, r -> {
            String code = UUID.randomUUID().toString().replace("-", "");
            JSONObject codes = s.getState().optJSONObject("authCodes");
            s.getState().put("authCodes", (codes != null ? codes : new JSONObject()).put(code, r.account));
            return StandInServer.ok(new JSONObject().put("code", code));
        });
        // A profile change: a valid name, an existing room, the category and subcategory.
        s.route("PUT", "/hubs/*/devices/*", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            JSONObject device = StandInServer.find(HubRoutes.list(hub, "devices"), r.intPart(3));
            if (r.body.has("name")) {
                if (r.body.getString("name").trim().isEmpty()) {
                    throw new Failure(-71, "Please enter a name.");
                }
                device.put("name", r.body.getString("name").trim());
            }
            if (r.body.has("roomID")) {
                device.put("roomID", StandInServer.find(HubRoutes.list(hub, "rooms"), r.body.getInt("roomID")).getInt("id"));
            }
            for (String key : new String[] {"categoryID", "subCategoryID"}) {
                device.putOpt(key, r.body.opt(key));
            }
            return changed(device);
        });
        s.route("PUT", "/hubs/*/devices/*/config", false, r -> {
            JSONObject device = StandInServer.find(HubRoutes.list(HubAdminRoutes.hub(s, r), "devices"), r.intPart(3));
            JSONObject config = device.getJSONObject("deviceStateDoc").getJSONObject("config");
            for (java.util.Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                JSONObject item = config.getJSONObject(keys.next());
                if (item.getString("key").equals(r.body.optString("key"))) {
                    item.put("value", r.body.get("value"));
                    return changed(device);
                }
            }
            throw new Failure(-72, "No such setting");
        });
        // The search finds the catalog's first device of its protocol and adds it to the hub.
        s.route("POST", "/hubs/*/devices/search", false, r -> {
            HubAdminRoutes.hub(s, r).put("search", new JSONObject().put("protocol", r.body.getString("protocol")).put("found", new JSONArray()));
            return StandInServer.ok();
        });
        s.route("GET", "/hubs/*/devices/search", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            JSONObject search = hub.optJSONObject("search");
            if (search == null) {
                throw new Failure(-73, "No search is running");
            }
            JSONArray found = search.getJSONArray("found");
            for (JSONObject model : CatalogRoutes.devices(s)) {
                if (found.length() == 0 && model.getString("protocol").equals(search.getString("protocol"))) {
                    JSONArray devices = HubRoutes.list(hub, "devices");
                    JSONObject device = new JSONObject().put("id", StandInServer.nextId(devices));
                    for (String key : new String[] {"name", "protocol", "categoryID", "subCategoryID", "deviceType", "categories"}) {
                        device.putOpt(key, model.opt(key));
                    }
                    devices.put(device.put("value", 0));
                    found.put(device);
                }
            }
            return StandInServer.reply(found);
        });
        s.route("DELETE", "/hubs/*/devices/search", false, r -> {
            HubAdminRoutes.hub(s, r).remove("search");
            return StandInServer.ok();
        });
        // The removal search: the newest device of the protocol answers.
        s.route("POST", "/hubs/*/devices/remove", false, r -> {
            JSONArray devices = HubRoutes.list(HubAdminRoutes.hub(s, r), "devices");
            for (int i = devices.length() - 1; i >= 0; i--) {
                if (devices.getJSONObject(i).optString("protocol").equals(r.body.optString("protocol"))) {
                    return StandInServer.ok(devices.remove(i));
                }
            }
            throw new Failure(-74, "No device answered the removal search.");
        });
    }

    /** A changed device's reply: {"devices": [the device]}. */
    private static JSONObject changed(JSONObject device) throws Exception {
        return StandInServer.ok(new JSONObject().put("devices", new JSONArray().put(device)));
    }
}
