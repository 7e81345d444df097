package com.obberex.diplomat.managers;

import com.obberex.diplomat.listeners.ControllerListener;
import com.obberex.diplomat.lists.ActivityGroupSource;
import com.obberex.diplomat.models.HubActivity;
import com.obberex.diplomat.models.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The hub's activities as the server last listed them: the manual (button) ones and the automatic
 * ones by category. Both lists stay the same objects; their listeners hear of each new listing.
 */
public class ActivityStore {
    private final ArrayList<Device> manual = new ArrayList<>();

    private final ActivityGroupSource automatic = new ActivityGroupSource();

    private final Map<Integer, ControllerListener> listeners = new HashMap<>();

    public ArrayList<Device> getManualActivities() {
        return manual;
    }

    public ActivityGroupSource getAutomaticActivities() {
        return automatic;
    }

    public void addListener(int key, ControllerListener listener) {
        listeners.put(key, listener);
    }

    public void removeListener(int key) {
        listeners.remove(key);
    }

    /**
     * Takes the server's list of the hub's activities and tells the listeners.
     */
    public void load(JSONArray list) {
        manual.clear();
        automatic.clear();
        for (int i = 0; i < list.length(); i++) {
            HubActivity activity = HubActivity.fromJson(list.optJSONObject(i));
            List<HubActivity> group = automatic.getGroupedActivities().get(activity.getCategory());
            if (group != null) {
                group.add(activity);
            } else {
                manual.add(activity);
            }
        }
        for (ControllerListener listener : new ArrayList<>(listeners.values())) {
            listener.onRefresh();
        }
    }
}
