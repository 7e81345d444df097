/*
 * Part of the stand-in server (not the real service): the hub's users, the hub's alert choices
 * and the account's name.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.StandInServer.Failure;

class UserRoutes {
    private static final String[] ALERTS = {"deviceAlerts", "activityAlerts", "triggerAlerts"};

    static void register(final StandInServer s) {
        // Every user request is answered with the hub's users as they are afterwards.
        s.route("GET", "/hubs/*/users", false, r -> StandInServer.reply(users(s, r)));
        s.route("POST", "/hubs/*/users", false, r -> {
            JSONArray users = users(s, r);
            JSONObject user = new JSONObject().put("id", StandInServer.nextId(users));
            fill(users, user, r.body);
            users.put(user);
            return StandInServer.reply(users);
        });
        s.route("PUT", "/hubs/*/users/*", false, r -> {
            JSONArray users = users(s, r);
            fill(users, StandInServer.find(users, r.intPart(3)), r.body);
            return StandInServer.reply(users);
        });
        s.route("DELETE", "/hubs/*/users/*", false, r -> {
            JSONArray users = users(s, r);
            users.remove(indexOf(users, StandInServer.find(users, r.intPart(3))));
            return StandInServer.reply(users);
        });
        s.route("PUT", "/hubs/*/notifications", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            JSONObject alerts = hub.has("notifications") ? hub.getJSONObject("notifications") : new JSONObject();
            hub.put("notifications", alerts);
            for (String kind : ALERTS) {
                if (r.body.has(kind)) {
                    alerts.put(kind, r.body.getBoolean(kind));
                }
            }
            return StandInServer.ok(alerts);
        });
        s.route("PUT", "/user/account", false, r -> {
            String first = r.body.optString("firstName").trim();
            String last = r.body.optString("lastName").trim();
            if (first.isEmpty() || last.isEmpty()) {
                throw new Failure(-30, "Please enter a first and a last name.");
            }
            r.account.put("firstName", first).put("lastName", last);
            return StandInServer.ok(new JSONObject().put("email", r.account.getString("email")).put("firstName", first).put("lastName", last));
        });
    }

    private static JSONArray users(StandInServer s, StandInServer.Request r) throws Exception {
        JSONObject hub = HubAdminRoutes.hub(s, r);
        if (!hub.has("users")) {
            hub.put("users", new JSONArray());
        }
        return hub.getJSONArray("users");
    }

    /** Takes the user's fields from body: both names, and a lock code of 4 digits no other user has. */
    private static void fill(JSONArray users, JSONObject user, JSONObject body) throws Exception {
        String first = body.optString("firstName", user.optString("firstName")).trim();
        String last = body.optString("lastName", user.optString("lastName")).trim();
        String code = body.optString("userCode", user.optString("userCode"));
        if (first.isEmpty() || last.isEmpty()) {
            throw new Failure(-30, "Please enter a first and a last name.");
        }
        if (!code.matches("[0-9]{4}")) {
            throw new Failure(-31, "The lock code must be 4 numbers.");
        }
        for (int i = 0; i < users.length(); i++) {
            JSONObject other = users.getJSONObject(i);
            if (other != user && other.getString("userCode").equals(code)) {
                throw new Failure(-32, "Another user already has that lock code.");
            }
        }
        user.put("firstName", first).put("lastName", last).put("email", body.optString("email", user.optString("email")).trim()).put("userCode", code);
    }

    private static int indexOf(JSONArray array, JSONObject item) {
        for (int i = 0; i < array.length(); i++) {
            if (array.opt(i) == item) {
                return i;
            }
        }
        return -1;
    }
}
