package com.obberex.diplomat.models;

import org.json.JSONObject;

/**
 * An activity started by a device.
 */
public class DeviceActivity extends HubActivity {
    public DeviceActivity(JSONObject data) {
        super(data);
    }

    /**
     * A mode trigger's event (what starts the trigger): "days" (a bit a day), "enabled" and the
     * "conditions" (TriggerModel: the device and its reason, then the time of day).
     */
    public DeviceActivity() {
        this(new org.json.JSONObject());
    }

    public int getDays() {
        return data.optInt("days", 127);
    }

    public void setDays(int days) {
        set("days", days);
    }

    public void setEnabled(boolean enabled) {
        set("enabled", enabled);
    }

    public java.util.List<TriggerModel> getConditions() {
        java.util.List<TriggerModel> out = new java.util.ArrayList<>();
        org.json.JSONArray conditions = data.optJSONArray("conditions");
        for (int i = 0; conditions != null && i < conditions.length(); i++) {
            out.add(new TriggerModel(conditions.optJSONObject(i)));
        }
        return out;
    }

    public void setConditions(org.json.JSONArray conditions) {
        set("conditions", conditions);
    }
}
