package com.obberex.diplomat.models;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.builders.ActivityModelBuilder;
import com.obberex.diplomat.lists.ActivityGroupSource;
import com.obberex.diplomat.model.ActivityCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A mode of the hub (home, away, sleep, ...), as the server keeps it: "id", "name", "current",
 * the devices it adjusts ("devices": ModeDeviceState), the ids of the activities it enables
 * ("activities") and its triggers ("triggers": activities started by a device).
 */
public class TriggerStore extends Device {
    private List<ModeDeviceState> devices;

    private List<ActivityModel> triggers;

    public TriggerStore() {
    }

    /**
     * Takes the mode as the server sent it.
     */
    public void update(JSONObject json) {
        data = json;
        devices = null;
        triggers = null;
    }

    /**
     * The device the mode belongs to, or 0.
     */
    public int getDeviceId() {
        return data.optInt("deviceId");
    }

    public boolean isCurrent() {
        return data.optBoolean("current");
    }

    public String getType() {
        return getString("type");
    }

    // The devices it adjusts //

    public List<ModeDeviceState> getDevices() {
        if (devices == null) {
            devices = new ArrayList<>();
            JSONArray list = data.optJSONArray("devices");
            for (int i = 0; list != null && i < list.length(); i++) {
                devices.add(new ModeDeviceState(list.optJSONObject(i)));
            }
        }
        return devices;
    }

    public List<ModeDeviceState> getDeviceStates() {
        return getDevices();
    }

    public void setDevices(List<ModeDeviceState> devices) {
        JSONArray list = new JSONArray();
        for (ModeDeviceState device : devices) {
            list.put(device.getData());
        }
        set("devices", list);
        this.devices = new ArrayList<>(devices);
    }

    /**
     * Puts back the devices it had before an edit the server refused.
     */
    public void restoreDevices(List<ModeDeviceState> devices) {
        setDevices(devices);
    }

    // The activities it enables //

    /**
     * The hub's activities it enables, by category.
     */
    public ActivityGroupSource getActivities() {
        ActivityGroupSource enabled = new ActivityGroupSource();
        JSONArray ids = data.optJSONArray("activities");
        Map<ActivityCategory, List<HubActivity>> all = DiplomatApplication.getInstance().getDataManager().getActivityStore().getAutomaticActivities().getGroupedActivities();
        for (ActivityCategory category : all.keySet()) {
            for (HubActivity activity : all.get(category)) {
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    if (activity.getId() != null && activity.getId() == ids.optInt(i)) {
                        enabled.getGroupedActivities().get(category).add(activity);
                    }
                }
            }
        }
        return enabled;
    }

    public void resetActivities() {
        set("activities", new JSONArray());
    }

    public void setActivities(List<HubActivity> activities) {
        JSONArray ids = new JSONArray();
        for (HubActivity activity : activities) {
            ids.put(activity.getId());
        }
        set("activities", ids);
    }

    // Its triggers //

    public List<ActivityModel> getTriggers() {
        if (triggers == null) {
            triggers = new ArrayList<>();
            JSONArray list = data.optJSONArray("triggers");
            for (int i = 0; list != null && i < list.length(); i++) {
                triggers.add(ActivityModelBuilder.fromJson(list.optJSONObject(i)));
            }
        }
        return triggers;
    }

    public void setTriggers(List<ActivityModel> triggers) {
        this.triggers = triggers;
    }

    public void addTrigger(ActivityModel trigger) {
        getTriggers().add(trigger);
    }

    public Integer getTriggerCount() {
        return getTriggers().size();
    }
}
