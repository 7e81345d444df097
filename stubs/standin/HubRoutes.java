/*
 * Part of the stand-in server (not the real service): the hub's devices and rooms, and the state
 * the dashboard loads.
 */
package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.StandInServer.Failure;

class HubRoutes {
    /** The keys that say what a device is; all its other keys are its state. */
    private static final String DESCRIPTION = " name categoryID subCategoryID deviceType ";

    static void register(final StandInServer s) {
        s.route("GET", "/hubs/*/devices", false, r -> StandInServer.reply(list(HubAdminRoutes.hub(s, r), "devices")));
        s.route("GET", "/hubs/*/state", false, r -> state(HubAdminRoutes.hub(s, r)));
        s.route("GET", "/hubs/*/subscriptions", false, r -> StandInServer.reply(list(HubAdminRoutes.hub(s, r), "subscriptions")));
        s.route("GET", "/hubs/*/controllers", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            JSONObject info = new JSONObject();
            for (String key : new String[] {"id", "name", "displayName", "reachable", "hardwareVersion"}) {
                info.putOpt(key, hub.opt(key));
            }
            return StandInServer.ok(info);
        });
        // Renaming a room: "Unassigned" stands for no room, and two rooms have two names.
        s.route("PUT", "/hubs/*/rooms/*", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            JSONArray rooms = list(hub, "rooms");
            JSONObject room = StandInServer.find(rooms, r.intPart(3));
            String name = r.body.optString("name").trim();
            if (name.isEmpty() || name.equalsIgnoreCase("unassigned")) {
                throw new Failure(-40, "Please choose another name.");
            }
            for (int i = 0; i < rooms.length(); i++) {
                if (rooms.getJSONObject(i) != room && rooms.getJSONObject(i).optString("name").equalsIgnoreCase(name)) {
                    throw new Failure(-41, "Room already exists");
                }
            }
            room.put("name", name);
            return state(hub);
        });
        // Deleting a room leaves its devices in no room.
        s.route("DELETE", "/hubs/*/rooms/*", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            List<Object> rooms = items(list(hub, "rooms"));
            rooms.remove(StandInServer.find(list(hub, "rooms"), r.intPart(3)));
            hub.put("rooms", new JSONArray(rooms));
            JSONArray devices = list(hub, "devices");
            for (int i = 0; i < devices.length(); i++) {
                if (devices.getJSONObject(i).optInt("roomID") == r.intPart(3)) {
                    devices.getJSONObject(i).remove("roomID");
                }
            }
            return state(hub);
        });
        // Moving a room distance places down (or up) the order, as far as the ends allow.
        s.route("POST", "/hubs/*/rooms/*/move", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            List<Object> rooms = items(list(hub, "rooms"));
            JSONObject room = StandInServer.find(list(hub, "rooms"), r.intPart(3));
            int distance = r.body.optInt("distance") * (r.body.optBoolean("movedDown") ? 1 : -1);
            int to = Math.max(0, Math.min(rooms.size() - 1, rooms.indexOf(room) + distance));
            rooms.remove(room);
            rooms.add(to, room);
            hub.put("rooms", new JSONArray(rooms));
            return state(hub);
        });
    }

    /** The hub's state: {"rooms": [...], "devices": [each device's id and state]}. */
    static JSONObject state(JSONObject hub) throws Exception {
        JSONArray states = new JSONArray();
        JSONArray devices = list(hub, "devices");
        for (int i = 0; i < devices.length(); i++) {
            JSONObject device = devices.getJSONObject(i);
            JSONObject state = new JSONObject();
            for (Iterator<String> keys = device.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!DESCRIPTION.contains(" " + key + " ")) {
                    state.put(key, device.get(key));
                }
            }
            // A device in no room says so.
            states.put(state.put("roomID", device.optInt("roomID")));
        }
        return StandInServer.ok(new JSONObject().put("rooms", list(hub, "rooms")).put("devices", states));
    }

    static JSONArray list(JSONObject hub, String key) throws Exception {
        if (!hub.has(key)) {
            hub.put(key, new JSONArray());
        }
        return hub.getJSONArray(key);
    }

    private static List<Object> items(JSONArray array) throws Exception {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            out.add(array.get(i));
        }
        return out;
    }
}
