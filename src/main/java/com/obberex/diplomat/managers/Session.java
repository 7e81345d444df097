package com.obberex.diplomat.managers;

import android.util.Base64;

import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.config.ServerConfig;
import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.network.RestClient;
import com.obberex.diplomat.requests.ActionRequestFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The signed-in session: the account, its token and the REST client that carries it.
 */
public class Session {
    // Instance Variables //

    private final ServerConfig serverConfig;

    private final RestClient restClient;

    private final HubManager hubManager;

    private JSONObject account;

    // Initializers //

    public Session(ServerConfig serverConfig, HubManager hubManager) {
        this.serverConfig = serverConfig;
        this.restClient = new RestClient(serverConfig);
        this.hubManager = hubManager;
    }

    // Accessors //

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    public RestClient getRestClient() {
        return restClient;
    }

    /**
     * The devices the session holds: the current hub's device store.
     */
    public DeviceManager getDeviceCache() {
        return hubManager.getCurrentController().getModel().getDeviceManager();
    }

    /**
     * The current hub's model (its rooms, devices, ...).
     */
    public DataManager getHome() {
        return hubManager.getCurrentController().getModel();
    }

    public DeviceManager getDeviceManager() {
        return getDeviceCache();
    }

    /**
     * Records a user action (its name and an optional label) in the app's log.
     */
    public void trackEvent(String action, String label) {
        com.obberex.diplomat.util.Log.i("Diplo/Analytics", action + (label != null ? ": " + label : ""));
    }

    public boolean isSignedIn() {
        return account != null;
    }

    /**
     * The signed-in account: "email", "firstName", "lastName".
     */
    public JSONObject getAccount() {
        return account;
    }

    /**
     * The current hub.
     */
    public Controller getHub() {
        return hubManager.getCurrentController();
    }

    // Instance Methods //

    /**
     * Signs in with the account's email and password. On success the account's hubs are in the
     * hub manager; the callback gets onSuccess, or onFailure with the server's message.
     */
    public void signIn(String email, String password, final ResultCallback callback) {
        callback.onStart();
        String encoded = Base64.encodeToString(password.getBytes(), Base64.NO_WRAP);
        restClient.post("/user/login", ActionRequestFactory.settingsBody("email", email, "password", encoded), new RestClient.Reply() {
            @Override
            public void onReply(boolean ok, int status, Object data) {
                JSONObject reply = ok ? ((JSONArray)data).optJSONObject(0) : null;
                if (reply == null) {
                    callback.onFailure(false, status, ok ? "Sign-in failed" : data);
                    return;
                }
                restClient.setToken(reply.optString("token"));
                account = reply.optJSONObject("account");
                hubManager.setControllers(reply.optJSONArray("hubs"));
                callback.onSuccess(true, 0, data);
            }
        });
    }
}
