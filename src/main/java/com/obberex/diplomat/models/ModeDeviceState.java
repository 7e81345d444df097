package com.obberex.diplomat.models;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.constants.PresetSource;

import org.json.JSONObject;

/**
 * A device a mode adjusts and the state it sets: {"deviceId", "source" (a PresetSource ordinal),
 * "value", "deviceStateDoc"}.
 */
public class ModeDeviceState extends Device {
    private Device device;

    public ModeDeviceState(JSONObject data) {
        super(data);
    }

    /**
     * The preset of this device as it now is.
     */
    public ModeDeviceState(Device device) {
        set("deviceId", device.getId());
        set("source", (device.getProperty("deviceStateDoc") instanceof JSONObject ? PresetSource.DEVICESTATEDOC : PresetSource.ZWAVE).ordinal());
        set("value", device.getProperty("value"));
        set("deviceStateDoc", device.getProperty("deviceStateDoc"));
    }

    public Integer getSource() {
        return getInteger("source");
    }

    public Integer getDeviceId() {
        return getInteger("deviceId");
    }

    public Object getValue() {
        return getProperty("value");
    }

    public Object getConfig() {
        return getProperty("deviceStateDoc");
    }

    /**
     * The hub's device in the state this preset sets (a copy: changing it changes the preset's
     * device, not the hub's; a Thermostat for a thermostat), or null when the hub has no such
     * device.
     */
    public Device getDevice() {
        Device live = DiplomatApplication.getInstance().getDataManager().getDeviceStore().findById(getDeviceId());
        if (device == null && live != null) {
            try {
                JSONObject copy = new JSONObject(live.getData().toString());
                device = copy.has("devType") ? new Thermostat(copy) : new HubDevice(copy);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            device.set("value", getValue());
            device.set("deviceStateDoc", getConfig());
            // A thermostat's preset also gives its mode, setpoints, fan and energy saving.
            for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("deviceId") && !key.equals("source")) {
                    device.set(key, getProperty(key));
                }
            }
        }
        return device;
    }
}
