/*
 * Part of the stand-in server (not the real service): the account requests.
 */
package standin;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.StandInServer.Failure;

class AccountRoutes
{
    static void register(final StandInServer s)
    {
        // Sign-in: the account's password (Base64, as the app sends it) must match.
        s.route("POST", "/user/login", true, r -> {
            JSONObject account = findAccount(s, r.body.optString("email"));
            if (account == null || !account.optString("password").equals(r.body.optString("password"))) {
                throw new Failure(-20, "The email address or password is incorrect.");
            }
            if (!account.optBoolean("confirmed")) {
                throw new Failure(-21, "Please confirm your email address first.");
            }
            account.put("token", UUID.randomUUID().toString());
            JSONObject reply = new JSONObject().put("token", account.getString("token"))
                    .put("account", new JSONObject().put("email", account.getString("email"))
                            .put("firstName", account.optString("firstName")).put("lastName", account.optString("lastName")))
                    .put("hubs", hubsOf(s, account));
            return StandInServer.ok(reply);
        });
    }

    static JSONObject findAccount(StandInServer s, String email)
    {
        JSONArray accounts = s.getState().optJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.optJSONObject(i).optString("email").equalsIgnoreCase(email.trim())) {
                return accounts.optJSONObject(i);
            }
        }
        return null;
    }

    /** The account's hubs, without their contents. */
    static JSONArray hubsOf(StandInServer s, JSONObject account) throws Exception
    {
        JSONArray out = new JSONArray();
        JSONArray ids = account.optJSONArray("hubs");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject hub = StandInServer.find(s.getState().getJSONArray("hubs"), ids.getInt(i));
            JSONObject summary = new JSONObject();
            for (String key : new String[] {"id", "name", "displayName", "reachable", "hardwareVersion"}) {
                summary.putOpt(key, hub.opt(key));
            }
            out.put(summary);
        }
        return out;
    }
}
