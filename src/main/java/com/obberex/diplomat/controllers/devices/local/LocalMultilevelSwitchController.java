package com.obberex.diplomat.controllers.devices.local;

import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.controllers.devices.base.MultilevelSwitchController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A dimmer's or colour light's commands applied to the device held here (the settings an activity
 * will give it), not sent; each callback hears of success at once.
 */
public class LocalMultilevelSwitchController implements DeviceController, MultilevelSwitchController {
    private final Device device;

    public LocalMultilevelSwitchController(Device device, ConnectionType connectionType) {
        this.device = device;
    }

    /**
     * The level is the device's value; a state document with a level and status takes them too.
     */
    @Override
    public void setLevel(int level, ResultCallback callback) {
        device.set("value", level);
        putState("level", level);
        putState("status", level > 0 ? "on" : "off");
        LocalDeviceController.done(callback);
    }

    @Override
    public void setHue(int hue, ResultCallback callback) {
        putState("hue", hue);
        LocalDeviceController.done(callback);
    }

    @Override
    public void setSaturation(float saturation, ResultCallback callback) {
        putState("saturation", (double)saturation);
        LocalDeviceController.done(callback);
    }

    private void putState(String key, Object value) {
        JSONObject doc = device.getData().optJSONObject("deviceStateDoc");
        try {
            if (doc != null && doc.has(key)) {
                doc.put(key, value);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
