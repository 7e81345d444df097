/*
 * Part of the stand-in server (not the real service): the hub's modes (the devices each adjusts,
 * the activities it enables, its triggers), switching between them, and the devices that can
 * trigger a mode with their reasons.
 */
package standin;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.StandInServer.Failure;

class ModeRoutes {
    static void register(final StandInServer s) {
        s.route("GET", "/hubs/*/modes", false, r -> StandInServer.reply(HubRoutes.list(HubAdminRoutes.hub(s, r), "modes")));
        // A locked mode can't be switched to; the hub sets the devices of the mode it switches to
        // (a preset that gives only a value brings the state document in line with it).
        s.route("PUT", "/hubs/*/modes/current", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            JSONArray modes = HubRoutes.list(hub, "modes");
            JSONObject mode = StandInServer.find(modes, r.body.optInt("id"));
            if (mode.optBoolean("locked")) {
                throw new Failure(-31, mode.getString("name") + " Mode can't be switched to right now.");
            }
            for (int i = 0; i < modes.length(); i++) {
                modes.getJSONObject(i).put("current", modes.getJSONObject(i) == mode);
            }
            JSONArray presets = mode.getJSONArray("devices");
            for (int i = 0; i < presets.length(); i++) {
                JSONObject preset = presets.getJSONObject(i);
                JSONObject device = StandInServer.find(HubRoutes.list(hub, "devices"), preset.getInt("deviceId"));
                for (Iterator<String> keys = preset.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!key.equals("deviceId") && !key.equals("source")) {
                        Object value = preset.get(key);
                        device.put(key, value instanceof JSONObject ? new JSONObject(value.toString()) : value);
                    }
                }
                if (preset.has("value") && !preset.has("deviceStateDoc")) {
                    DeviceRoutes.setLevel(device, preset.getInt("value"));
                }
            }
            return StandInServer.reply(modes);
        });
        s.route("GET", "/hubs/*/modes/*", false, r -> StandInServer.ok(StandInServer.find(HubRoutes.list(HubAdminRoutes.hub(s, r), "modes"), r.intPart(3))));
        s.route("PUT", "/hubs/*/modes/*", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            JSONObject mode = StandInServer.find(HubRoutes.list(hub, "modes"), r.intPart(3));
            JSONArray devices = r.body.getJSONArray("devices");
            for (int i = 0; i < devices.length(); i++) {
                StandInServer.find(HubRoutes.list(hub, "devices"), devices.getJSONObject(i).getInt("deviceId"));
            }
            JSONArray activities = r.body.getJSONArray("activities");
            for (int i = 0; i < activities.length(); i++) {
                StandInServer.find(HubRoutes.list(hub, "activities"), activities.getInt(i));
            }
            checkTriggers(hub, r.body.getJSONArray("triggers"));
            mode.put("devices", devices).put("activities", activities).put("triggers", r.body.getJSONArray("triggers"));
            return StandInServer.ok(mode);
        });
        s.route("PUT", "/hubs/*/modes/*/triggers", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            JSONObject mode = StandInServer.find(HubRoutes.list(hub, "modes"), r.intPart(3));
            checkTriggers(hub, r.body.getJSONArray("triggers"));
            return StandInServer.ok(mode.put("triggers", r.body.getJSONArray("triggers")));
        });
        // The devices that can trigger: those of a type the hub knows reasons for.
        s.route("GET", "/hubs/*/triggers/devices", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            JSONArray devices = HubRoutes.list(hub, "devices");
            JSONArray out = new JSONArray();
            for (int i = 0; i < devices.length(); i++) {
                if (reasons(hub, devices.getJSONObject(i)) != null) {
                    out.put(new JSONObject().put("id", devices.getJSONObject(i).getInt("id")));
                }
            }
            return StandInServer.reply(out);
        });
        s.route("GET", "/hubs/*/triggers/devices/*/reasons", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            JSONArray reasons = reasons(hub, StandInServer.find(HubRoutes.list(hub, "devices"), r.intPart(4)));
            if (reasons == null) {
                throw new Failure(-32, "This device can't trigger anything.");
            }
            return StandInServer.reply(reasons);
        });
    }

    /** The reasons a device of this type triggers for ({"id", "name"}), or null. */
    private static JSONArray reasons(JSONObject hub, JSONObject device) throws Exception {
        JSONObject table = hub.optJSONObject("triggerReasons");
        return table == null ? null : table.optJSONArray(String.valueOf(device.optInt("deviceType")));
    }

    /**
     * Each trigger has a name, and a condition naming a device that can trigger and its reason; a
     * new trigger gets its id.
     */
    private static void checkTriggers(JSONObject hub, JSONArray triggers) throws Exception {
        for (int i = 0; i < triggers.length(); i++) {
            JSONObject trigger = triggers.getJSONObject(i);
            if (!trigger.has("id")) {
                trigger.put("id", StandInServer.nextId(triggers));
            }
            if (trigger.optString("name").trim().isEmpty()) {
                throw new Failure(-33, "A trigger needs a name.");
            }
            JSONArray conditions = trigger.getJSONObject("event").getJSONArray("conditions");
            boolean found = false;
            for (int c = 0; c < conditions.length(); c++) {
                JSONObject condition = conditions.getJSONObject(c);
                if (condition.has("deviceId")) {
                    JSONArray reasons = reasons(hub, StandInServer.find(HubRoutes.list(hub, "devices"), condition.getInt("deviceId")));
                    StandInServer.find(reasons != null ? reasons : new JSONArray(), condition.optInt("trigReasonID"));
                    found = true;
                }
            }
            if (!found) {
                throw new Failure(-34, "A trigger needs a device.");
            }
        }
    }
}
