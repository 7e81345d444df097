package com.obberex.diplomat.builders;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.AuthListener;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.models.DeviceModel;
import com.obberex.diplomat.requests.ActionRequest;
import com.obberex.diplomat.services.ActivityService;
import com.obberex.diplomat.tasks.AdapterLoadTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Makes activities from the server's JSON and saves new ones.
 */
public class ActivityModelBuilder {
    /**
     * The activity the server sent (one it has: saved).
     */
    public static ActivityModel fromJson(JSONObject json) {
        return new ActivityModel(json, true);
    }

    /**
     * Saves the new activity on the server; the callback hears the answer.
     */
    public void create(ActivityModel model, com.obberex.diplomat.listeners.ResultCallback callback) {
        ActivityService.saveActivity(model.toJson(), callback);
    }

    /**
     * Asks for the device's models (the reasons it can start an activity for): the listener gets
     * onSuccess with an ArrayList of DeviceModel, or onFailure with false.
     */
    public static void loadDeviceModels(Integer deviceId, final AuthListener listener) {
        new AdapterLoadTask(DiplomatApplication.getInstance(), new ActionRequest("GET", "triggers/devices/" + deviceId + "/reasons", null), new ResultCallback() {
            @Override
            public void onStart(Object... args) {
            }

            @Override
            public void onSuccess(Object... args) {
                ArrayList<DeviceModel> models = new ArrayList<>();
                JSONArray list = (JSONArray)args[2];
                for (int i = 0; i < list.length(); i++) {
                    models.add(new DeviceModel(list.optJSONObject(i)));
                }
                listener.onSuccess(models);
            }

            @Override
            public void onFailure(Object... args) {
                listener.onFailure(false);
            }
        }).execute();
    }
}
