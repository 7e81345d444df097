package com.obberex.diplomat.network;

import android.util.Pair;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.AuthListener;
import com.obberex.diplomat.requests.ActionRequestFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server's authorization of the app with a protocol's cloud service (Nest, Jawbone, ...).
 * Listeners get onSuccess with the answer, or onFailure with a Pair of status and message.
 */
public class DeviceApi {
    /**
     * Whether the current hub's adapter (a protocol) is authorized: onSuccess only when it is.
     */
    public static void checkAuthorization(String adapterId, AuthListener listener) {
        send("GET", "/hubs/" + DiplomatApplication.getInstance().getController().getId() + "/adapters/" + adapterId + "/authorization", null, listener, false);
    }

    public static void checkProtocolStatus(String protocol, AuthListener listener) {
        checkAuthorization(protocol, listener);
    }

    /**
     * A temporary code that lets the browser's authorization page act for the signed-in account;
     * onSuccess gets the code.
     */
    public static void requestAuthCode(Integer type, AuthListener listener) {
        send("POST", "/user/authcode", ActionRequestFactory.settingsBody("type", type), listener, true);
    }

    private static void send(String method, String path, JSONObject body, final AuthListener listener, final boolean code) {
        DiplomatApplication.getInstance().getSession().getRestClient().send(method, path, body, new RestClient.Reply() {
            @Override
            public void onReply(boolean ok, int status, Object data) {
                if (ok) {
                    JSONObject answer = ((JSONArray)data).optJSONObject(0);
                    listener.onSuccess(code ? answer.optString("code") : answer);
                } else {
                    listener.onFailure(new Pair<Integer, String>(status, String.valueOf(data)));
                }
            }
        });
    }
}
