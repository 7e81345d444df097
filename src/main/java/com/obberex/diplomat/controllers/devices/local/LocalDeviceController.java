package com.obberex.diplomat.controllers.devices.local;

import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.controllers.devices.base.DeviceCommandHandler;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An on/off device's (or a sensor's) commands applied to the device held here (the settings an
 * activity will give it), not sent; each callback hears of success at once.
 */
public class LocalDeviceController implements DeviceController, DeviceCommandHandler {
    private final Device device;

    public LocalDeviceController(Device device, ConnectionType connectionType) {
        this.device = device;
    }

    @Override
    public void turnOn(ResultCallback callback) {
        setOn(true);
        done(callback);
    }

    @Override
    public void turnOff(ResultCallback callback) {
        setOn(false);
        done(callback);
    }

    /**
     * A reset sensor is back to normal (value 0).
     */
    @Override
    public void reset(ResultCallback callback) {
        device.set("value", 0);
        done(callback);
    }

    private void setOn(boolean on) {
        device.set("value", on ? 100 : 0);
        JSONObject doc = device.getData().optJSONObject("deviceStateDoc");
        try {
            if (doc != null && doc.has("powerState")) {
                doc.put("powerState", on ? "on" : "off");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static void done(ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
            callback.onSuccess(true, 0, null);
        }
    }
}
