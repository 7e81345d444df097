package com.obberex.diplomat.services;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.models.User;
import com.obberex.diplomat.requests.ActionRequest;
import com.obberex.diplomat.tasks.AdapterLoadTask;

import org.json.JSONArray;

/**
 * The current hub's users on the server. Every request is answered with the hub's users, which
 * replace the user store's list; then the callback (if any) hears the result.
 */
public class UserManager {
    public static void fetch(ResultCallback callback) {
        send(new ActionRequest("GET", "users", null), callback);
    }

    public static void createUser(User user, ResultCallback callback) {
        send(new ActionRequest("POST", "users", user.getData()), callback);
    }

    public static void updateUser(User user, ResultCallback callback) {
        send(new ActionRequest("PUT", "users/" + user.getId(), user.getData()), callback);
    }

    public static void removeUser(int userId, ResultCallback callback) {
        send(new ActionRequest("DELETE", "users/" + userId, null), callback);
    }

    private static void send(ActionRequest request, final ResultCallback callback) {
        final DiplomatApplication app = DiplomatApplication.getInstance();
        new AdapterLoadTask(app, request, new ResultCallback() {
            @Override
            public void onStart(Object... args) {
                if (callback != null) {
                    callback.onStart(args);
                }
            }

            @Override
            public void onSuccess(Object... args) {
                app.getDataManager().getUserStore().getUsers().load((JSONArray)args[2]);
                if (callback != null) {
                    callback.onSuccess(args);
                }
            }

            @Override
            public void onFailure(Object... args) {
                if (callback != null) {
                    callback.onFailure(args);
                }
            }
        }).execute();
    }
}
