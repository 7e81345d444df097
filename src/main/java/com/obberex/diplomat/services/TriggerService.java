package com.obberex.diplomat.services;

import static com.obberex.diplomat.requests.ActionRequestFactory.settingsBody;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.adapters.ModesListAdapter;
import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.lists.ActivityGroupSource;
import com.obberex.diplomat.models.HubActivity;
import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.models.ModeDeviceState;
import com.obberex.diplomat.models.TriggerStore;
import com.obberex.diplomat.requests.ActionRequest;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.tasks.AdapterLoadTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The current hub's modes and their triggers on the server.
 */
public class TriggerService {
    /**
     * Asks for the hub's modes with their triggers; the callback (if any) gets the list.
     */
    public static void fetch(boolean force, ResultCallback callback) {
        if (callback == null) {
            send(modesRequest("GET", "modes", null), null);
        } else {
            new AdapterLoadTask(DiplomatApplication.getInstance(), modesRequest("GET", "modes", null), callback).execute();
        }
    }

    /**
     * The mode list shows the modes as the server has them now: its adapter hears of the list
     * through the list's listeners.
     */
    public static void registerAdapter(ModesListAdapter adapter) {
        fetch(true, null);
    }

    /**
     * Switches the hub to the mode; the callback gets every answer. The hub sets the devices the
     * mode adjusts: the hub's state is read again after the answer.
     */
    public static void switchMode(Integer modeId, com.obberex.diplomat.listeners.ResultCallback callback) {
        send(modesRequest("PUT", "modes/current", settingsBody("id", modeId)), callback);
        send(ActionRequestFactory.stateRequest(), null);
    }

    /**
     * Asks for one mode with its devices, activities and triggers: data[0] of the answer.
     */
    public static void loadMode(int modeId, com.obberex.diplomat.listeners.ResultCallback callback) {
        send(new ActionRequest("GET", "modes/" + modeId, null), callback);
    }

    /**
     * Saves what the mode adjusts, enables and is triggered by; the saved mode becomes the hub's.
     */
    public static void saveMode(TriggerStore mode, ActivityGroupSource activities, List<ModeDeviceState> devices,
                                List<ActivityModel> triggers, com.obberex.diplomat.listeners.ResultCallback callback) {
        List<HubActivity> list = new ArrayList<>();
        for (List<HubActivity> group : activities.getGroupedActivities().values()) {
            list.addAll(group);
        }
        saveMode(mode, list, devices, triggers, callback);
    }

    public static void saveMode(TriggerStore mode, List<HubActivity> activities, List<ModeDeviceState> devices,
                                List<ActivityModel> triggers, com.obberex.diplomat.listeners.ResultCallback callback) {
        JSONArray activityIds = new JSONArray();
        for (HubActivity activity : activities) {
            activityIds.put(activity.getId());
        }
        JSONArray deviceStates = new JSONArray();
        for (ModeDeviceState device : devices) {
            deviceStates.put(device.getData());
        }
        send(modeRequest("modes/" + mode.getId(), settingsBody("activities", activityIds, "devices", deviceStates, "triggers", toJson(triggers))), callback);
    }

    /**
     * Saves the mode's triggers as the list now is.
     */
    public static void saveTriggers(TriggerStore mode, Integer modeId, String name, String type,
                                    com.obberex.diplomat.listeners.ResultCallback callback) {
        send(modeRequest("modes/" + modeId + "/triggers", settingsBody("triggers", toJson(mode.getTriggers()))), callback);
    }

    private static void send(ActionRequest request, com.obberex.diplomat.listeners.ResultCallback callback) {
        new AdapterLoadTask(DiplomatApplication.getInstance(), request, callback).execute();
    }

    private static JSONArray toJson(List<ActivityModel> triggers) {
        JSONArray list = new JSONArray();
        for (ActivityModel trigger : triggers) {
            list.put(trigger.toJson());
        }
        return list;
    }

    /**
     * A request answered with the hub's modes, which the mode store takes.
     */
    private static ActionRequest modesRequest(String method, String path, JSONObject body) {
        return new ActionRequest(method, path, body) {
            @Override
            public void store(Controller hub, Object data) {
                hub.getModeManager().load((JSONArray)data);
            }
        };
    }

    /**
     * A request answered with one mode, which the mode store takes (and the update bus hears).
     */
    private static ActionRequest modeRequest(String path, JSONObject body) {
        return new ActionRequest("PUT", path, body) {
            @Override
            public void store(Controller hub, Object data) {
                hub.getModeManager().update(((JSONArray)data).optJSONObject(0));
            }
        };
    }
}
