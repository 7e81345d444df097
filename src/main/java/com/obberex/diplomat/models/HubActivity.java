package com.obberex.diplomat.models;

import com.obberex.diplomat.model.ActivityCategory;
import com.obberex.diplomat.model.ActivityType;

import org.json.JSONObject;

/**
 * An activity of the hub as the server lists it: "id", "name", "type" (timer, device or button)
 * and, for a button activity, "hidden" (kept out of the manual list).
 */
public class HubActivity extends Device {
    public HubActivity(JSONObject data) {
        super(data);
    }

    /**
     * The activity of the right kind for its "type".
     */
    public static HubActivity fromJson(JSONObject data) {
        switch (ActivityType.valueOf(data.optString("type"))) {
            case timer:
                return new TimeActivity(data);
            case device:
                return new DeviceActivity(data);
            default:
                return new ButtonActivity(data);
        }
    }

    public ActivityType getType() {
        return ActivityType.valueOf(getString("type"));
    }

    public ActivityCategory getCategory() {
        switch (getType()) {
            case timer:
                return ActivityCategory.Time_Activities;
            case device:
                return ActivityCategory.Device_Activities;
            default:
                return data.optBoolean("hidden") ? ActivityCategory.Hidden_Button_Activities : null;
        }
    }
}
