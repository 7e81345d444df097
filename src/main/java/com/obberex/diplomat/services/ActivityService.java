package com.obberex.diplomat.services;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.model.ActivityCategory;
import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.requests.ActionRequest;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.tasks.AdapterLoadTask;

import org.json.JSONObject;

/**
 * The current hub's activities on the server.
 */
public class ActivityService {
    /**
     * Asks for the hub's activities of a category; the list becomes the hub's activity store and
     * the callback (if any) gets it.
     */
    public static void fetch(ResultCallback callback, ActivityCategory category) {
        new AdapterLoadTask(DiplomatApplication.getInstance(), list(category), callback).execute();
    }

    public static void fetchActivities(com.obberex.diplomat.listeners.ResultCallback callback, ActivityCategory category) {
        new AdapterLoadTask(DiplomatApplication.getInstance(), list(category), callback).execute();
    }

    private static ActionRequest list(ActivityCategory category) {
        return ActionRequestFactory.activitiesRequest("GET", "activities?category=" + category.name(), null);
    }

    /**
     * Asks for one activity of this kind ("systemType") with its details.
     */
    public static void request(Integer id, String type, ResultCallback callback) {
        new AdapterLoadTask(DiplomatApplication.getInstance(), ActionRequestFactory.createRunActivityRequest(id, type), callback).execute();
    }

    /**
     * Removes the activity; the hub's remaining activities become the store.
     */
    public static void remove(String type, Integer id, ResultCallback callback) {
        new AdapterLoadTask(DiplomatApplication.getInstance(),
                ActionRequestFactory.activitiesRequest("DELETE", "activities/" + id + "?type=" + type, null), callback).execute();
    }

    /**
     * Saves the activity (a new one when it has no "id"); the callback gets the saved activity. Then
     * the hub's list is asked for again, so the saved activity is listed.
     */
    public static void saveActivity(JSONObject activity, com.obberex.diplomat.listeners.ResultCallback callback) {
        ActionRequest save = new ActionRequest(activity.has("id") ? "PUT" : "POST", activity.has("id") ? "activities/" + activity.optInt("id") : "activities", activity) {
            @Override
            public void store(Controller hub, Object data) {
                fetch(null, ActivityCategory.All_Activities);
            }
        };
        new AdapterLoadTask(DiplomatApplication.getInstance(), save, callback).execute();
    }
}
