package com.obberex.diplomat.models;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * The state an activity gives one device: "id", "protocolId" (a Protocol ordinal) and the state's
 * properties ("value", "deviceStateDoc", a thermostat's "mode", ...).
 */
public class ActivityDevice extends Device {
    public ActivityDevice(JSONObject data) {
        super(data);
    }

    public int getProtocolId() {
        return data.optInt("protocolId");
    }

    /**
     * Sets this state's properties on device.
     */
    public void applyTo(Device device) {
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("id") && !key.equals("protocolId")) {
                device.set(key, data.opt(key));
            }
        }
    }
}
