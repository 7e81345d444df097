package com.obberex.diplomat.controllers.devices.cloud;

import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.controllers.devices.base.DeviceCommandHandler;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.requests.DeviceRequests;

/**
 * Sends an on/off device's (or a sensor's) commands to the hub; the reply's state becomes the
 * hub's model.
 */
public class CloudOutletController implements DeviceController, DeviceCommandHandler {
    private final Device device;

    public CloudOutletController(Device device, ConnectionType connectionType) {
        this.device = device;
    }

    @Override
    public void turnOn(ResultCallback callback) {
        DeviceRequests.command(device, "switch", callback, "on", true);
    }

    @Override
    public void turnOff(ResultCallback callback) {
        DeviceRequests.command(device, "switch", callback, "on", false);
    }

    @Override
    public void reset(ResultCallback callback) {
        DeviceRequests.command(device, "reset", callback);
    }

    /**
     * Sends the on/off value the device's model holds (an activity's setting).
     */
    @Override
    public void applyState() {
        Integer value = device.getInteger("value");
        if (value != null && value > 0) {
            turnOn(null);
        } else {
            turnOff(null);
        }
    }
}
