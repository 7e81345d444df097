/*
 * Part of the stand-in server (not the real service): the account requests.
 */
package standin;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.StandInServer.Failure;

class AccountRoutes {
    static void register(final StandInServer s) {
        // Sign-in: the account's password (Base64, as the app sends it) must match.
        registerSignUp(s);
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

    /** Registration and the confirmation emails. */
    static void registerSignUp(final StandInServer s) {
        // A new account waits for its email address to be confirmed; one email is sent now.
        s.route("POST", "/user/register", true, r -> {
            JSONObject user = r.body.optJSONObject("user");
            String email = user == null ? "" : user.optString("emailAddress").trim();
            if (email.isEmpty() || user.optString("firstName").trim().isEmpty() || user.optString("lastName").trim().isEmpty()
                    || user.optString("password").isEmpty()) {
                throw new Failure(-22, "Please fill in every field.");
            }
            if (findAccount(s, email) != null) {
                throw new Failure(-23, "That email address is already in use.");
            }
            JSONArray accounts = s.getState().getJSONArray("accounts");
            accounts.put(new JSONObject().put("id", StandInServer.nextId(accounts)).put("email", email)
                    .put("password", user.getString("password")).put("firstName", user.getString("firstName").trim())
                    .put("lastName", user.getString("lastName").trim()).put("confirmed", false)
                    .put("hubs", new JSONArray()).put("emailsSent", 1));
            return StandInServer.ok();
        });
        s.route("POST", "/user/resend", true, r -> {
            JSONObject account = findAccount(s, r.body.optString("email"));
            if (account == null) {
                throw new Failure(-24, "No account uses that email address.");
            }
            if (account.optBoolean("confirmed")) {
                throw new Failure(-25, "That email address is already confirmed.");
            }
            account.put("emailsSent", account.optInt("emailsSent") + 1);
            return StandInServer.ok();
        });
    }

    static JSONObject findAccount(StandInServer s, String email) {
        JSONArray accounts = s.getState().optJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.optJSONObject(i).optString("email").equalsIgnoreCase(email.trim())) {
                return accounts.optJSONObject(i);
            }
        }
        return null;
    }

    /** The account's hubs, without their contents. */
    static JSONArray hubsOf(StandInServer s, JSONObject account) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray ids = account.optJSONArray("hubs");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject hub = StandInServer.find(s.getState().getJSONArray("hubs"), ids.getInt(i));
            JSONObject summary = new JSONObject();
            for (String key : new String[] {"id", "name", "displayName", "reachable", "hardwareVersion", "customizable", "setupStep"}) {
                summary.putOpt(key, hub.opt(key));
            }
            // A hub can hand its setup on when the account has another hub.
            summary.put("canMigrate", ids.length() > 1);
            out.put(summary);
        }
        return out;
    }
}
