package com.obberex.diplomat.models;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.constants.PresetSource;

import org.json.JSONObject;

/**
 * A device a mode adjusts and the state it sets: {"deviceId", "source" (a PresetSource ordinal),
 * "value", "deviceStateDoc"}.
 */
public class ModeDeviceState extends Device
{
    private DeviceModel2 device;

    public ModeDeviceState(JSONObject data)
    {
        super(data);
    }

    /**
     * The preset of this device as it now is.
     */
    public ModeDeviceState(Device device)
    {
        set("deviceId", device.getId());
        set("source", (device.getProperty("deviceStateDoc") instanceof JSONObject ? PresetSource.DEVICESTATEDOC : PresetSource.ZWAVE).ordinal());
        set("value", device.getProperty("value"));
        set("deviceStateDoc", device.getProperty("deviceStateDoc"));
    }

    public Integer getSource()
    {
        return getInteger("source");
    }

    public Integer getDeviceId()
    {
        return getInteger("deviceId");
    }

    public Object getValue()
    {
        return getProperty("value");
    }

    public Object getConfig()
    {
        return getProperty("deviceStateDoc");
    }

    /**
     * The hub's device in the state this preset sets (a copy: changing it changes the preset's
     * device, not the hub's), or null when the hub has no such device.
     */
    public Device getDevice()
    {
        Device live = DiplomatApplication.getInstance().getDataManager().getDeviceStore().findById(getDeviceId());
        if (device == null && live != null) {
            try {
                device = new DeviceModel2(new JSONObject(live.getData().toString()));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            device.set("value", getValue());
            device.set("deviceStateDoc", getConfig());
        }
        return device;
    }
}
