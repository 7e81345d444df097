package com.obberex.diplomat.control.devices.local;

import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.control.devices.common.GarageDoorController;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;

/**
 * A garage door's commands applied to the device held here (the settings an activity will give
 * it), not sent: "value" 100 open, 0 closed.
 */
public class LocalGarageDoorController implements DeviceController, GarageDoorController {
    private final Device device;

    public LocalGarageDoorController(Device device, ConnectionType connectionType) {
        this.device = device;
    }

    @Override
    public void open(ResultCallback callback) {
        device.set("value", 100);
        LocalLockController.done(callback);
    }

    @Override
    public void close(ResultCallback callback) {
        device.set("value", 0);
        LocalLockController.done(callback);
    }
}
