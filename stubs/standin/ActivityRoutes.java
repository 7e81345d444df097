/*
 * Part of the stand-in server (not the real service): the hub's activities. Running one sets its
 * devices to the states it keeps; saving checks its name.
 */
package standin;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.StandInServer.Failure;

class ActivityRoutes {
    static void register(final StandInServer s) {
        s.route("GET", "/hubs/*/activities", false, r -> StandInServer.reply(HubRoutes.list(HubAdminRoutes.hub(s, r), "activities")));
        s.route("GET", "/hubs/*/activities/*", false, r -> StandInServer.ok(StandInServer.find(HubRoutes.list(HubAdminRoutes.hub(s, r), "activities"), r.intPart(3))));
        s.route("POST", "/hubs/*/activities", false, r -> {
            JSONArray activities = HubRoutes.list(HubAdminRoutes.hub(s, r), "activities");
            JSONObject activity = checked(activities, r.body, null);
            activities.put(activity.put("id", StandInServer.nextId(activities)));
            return StandInServer.ok(activity);
        });
        s.route("PUT", "/hubs/*/activities/*", false, r -> {
            JSONArray activities = HubRoutes.list(HubAdminRoutes.hub(s, r), "activities");
            JSONObject old = StandInServer.find(activities, r.intPart(3));
            JSONObject activity = checked(activities, r.body, old).put("id", old.getInt("id"));
            for (int i = 0; i < activities.length(); i++) {
                if (activities.getJSONObject(i) == old) {
                    activities.put(i, activity);
                }
            }
            return StandInServer.ok(activity);
        });
        s.route("DELETE", "/hubs/*/activities/*", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            JSONArray activities = HubRoutes.list(hub, "activities");
            JSONObject gone = StandInServer.find(activities, r.intPart(3));
            JSONArray kept = new JSONArray();
            for (int i = 0; i < activities.length(); i++) {
                if (activities.getJSONObject(i) != gone) {
                    kept.put(activities.getJSONObject(i));
                }
            }
            hub.put("activities", kept);
            return StandInServer.reply(kept);
        });
        // Running an activity sets each of its devices to the state it keeps for it.
        s.route("POST", "/hubs/*/activities/*/run", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            JSONArray states = StandInServer.find(HubRoutes.list(hub, "activities"), r.intPart(3)).optJSONArray("devices");
            for (int i = 0; states != null && i < states.length(); i++) {
                JSONObject state = states.getJSONObject(i);
                JSONObject device = StandInServer.find(HubRoutes.list(hub, "devices"), state.getInt("id"));
                for (Iterator<String> keys = state.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!key.equals("id") && !key.equals("protocolId")) {
                        device.put(key, state.get(key));
                    }
                }
            }
            return HubRoutes.state(hub);
        });
    }

    /** The activity to keep: it has a name no other activity has, and its kind's "systemType". */
    private static JSONObject checked(JSONArray activities, JSONObject activity, JSONObject old) throws Exception {
        String name = activity.optString("name").trim();
        if (name.isEmpty()) {
            throw new Failure(-50, "Please enter a name for your activity");
        }
        for (int i = 0; i < activities.length(); i++) {
            JSONObject other = activities.getJSONObject(i);
            if (other != old && other.optString("name").equalsIgnoreCase(name)) {
                throw new Failure(-51, "An activity with that name already exists.");
            }
        }
        String type = activity.optString("type");
        return activity.put("name", name).put("systemType", type.equals("timer") ? "Timer" : type.equals("device") ? "Event" : "Scene");
    }
}
