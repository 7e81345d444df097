/*
 * Sends a dimmer's or colour light's commands to the hub as device commands, each carrying one
 * named value, and can replay the level held in the device's model.
 */
package com.obberex.diplomat.controllers.devices.remote;

import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.controllers.devices.base.MultilevelSwitchController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.requests.DeviceRequests;

/**
 * Sends a dimmer's or colour light's commands to the hub; the reply's state becomes the hub's
 * model.
 */
public class RemoteMultilevelSwitchController implements DeviceController, MultilevelSwitchController {
    private final Device device;

    public RemoteMultilevelSwitchController(Device device, ConnectionType connectionType) {
        this.device = device;
    }

    @Override
    public void setLevel(int level, ResultCallback callback) {
        // The "level" command carries the level under the key "level", unchanged from the caller.
        DeviceRequests.command(device, "level", callback, "level", level);
    }

    @Override
    public void setHue(int hue, ResultCallback callback) {
        // Hue and saturation share the "colour" command and differ only in the key they carry, so
        // each call sends one of the two values.
        DeviceRequests.command(device, "colour", callback, "hue", hue);
    }

    @Override
    public void setSaturation(float saturation, ResultCallback callback) {
        DeviceRequests.command(device, "colour", callback, "saturation", saturation);
    }

    /**
     * Sends the level the device's model holds (an activity's setting).
     */
    @Override
    public void applyState() {
        Integer value = device.getInteger("value");
        // A model with no value sends level 0, and no callback hears of the reply.
        setLevel(value != null ? value : 0, null);
    }
}
