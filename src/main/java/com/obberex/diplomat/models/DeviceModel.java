package com.obberex.diplomat.models;

import org.json.JSONObject;

/**
 * One of the reasons a device can start an activity for (a door opens, motion, the time source's
 * sunrise or sunset): "id" (its model id), "name" and, for some, a "value".
 */
public class DeviceModel extends Device {
    public DeviceModel(JSONObject data) {
        super(data);
    }

    public int getModelId() {
        return data.optInt("id");
    }

    public Object getValue() {
        return getProperty("value");
    }

    public void setValue(Object value) {
        set("value", value);
    }

    /**
     * Two of a device's models are one when their model ids are.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceModel && ((DeviceModel)o).getModelId() == getModelId();
    }

    @Override
    public int hashCode() {
        return getModelId();
    }
}
