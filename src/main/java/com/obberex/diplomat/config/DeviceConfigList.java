package com.obberex.diplomat.config;

import com.obberex.diplomat.models.HubDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * A device's settings: the "config" document in its state ({label: item, ...}), when it has one.
 */
public class DeviceConfigList {
    private JSONObject json;

    public void load(HubDevice device) {
        Object state = device.getProperty("deviceStateDoc");
        json = state instanceof JSONObject ? ((JSONObject)state).optJSONObject("config") : null;
    }

    /**
     * The config document, or null when the device has no settings.
     */
    public JSONObject getJson() {
        return json;
    }

    public List<ConfigItem> getItems() {
        List<ConfigItem> items = new ArrayList<>();
        for (Iterator<String> keys = json != null ? json.keys() : new ArrayList<String>().iterator(); keys.hasNext(); ) {
            items.add(new ConfigItem(json.optJSONObject(keys.next())));
        }
        return items;
    }
}
