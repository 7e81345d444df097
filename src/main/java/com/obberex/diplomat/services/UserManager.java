package com.obberex.diplomat.services;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.models.User;
import com.obberex.diplomat.requests.ActionRequest;
import com.obberex.diplomat.tasks.AdapterLoadTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The current hub's users on the server. Every request is answered with the hub's users, which
 * replace the user store's list; then the callback (if any) hears the result.
 */
public class UserManager {
    public static void fetch(ResultCallback callback) {
        send("GET", "users", null, callback);
    }

    public static void createUser(User user, ResultCallback callback) {
        send("POST", "users", user.getData(), callback);
    }

    public static void updateUser(User user, ResultCallback callback) {
        send("PUT", "users/" + user.getId(), user.getData(), callback);
    }

    public static void removeUser(int userId, ResultCallback callback) {
        send("DELETE", "users/" + userId, null, callback);
    }

    private static void send(String method, String path, JSONObject body, ResultCallback callback) {
        new AdapterLoadTask(DiplomatApplication.getInstance(), new ActionRequest(method, path, body) {
            @Override
            public void store(Controller hub, Object data) {
                hub.getModel().getUserStore().getUsers().load((JSONArray)data);
            }
        }, callback).execute();
    }
}
