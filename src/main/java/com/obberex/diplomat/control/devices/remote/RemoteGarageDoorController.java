package com.obberex.diplomat.control.devices.remote;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.control.devices.common.GarageDoorController;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.tasks.AdapterLoadTask;

/**
 * Sends a garage door's commands to the hub; the reply's state becomes the hub's model before the
 * callback hears of it.
 */
public class RemoteGarageDoorController implements DeviceController, GarageDoorController {
    private final Device device;

    public RemoteGarageDoorController(Device device, ConnectionType connectionType) {
        this.device = device;
    }

    @Override
    public void open(ResultCallback callback) {
        new AdapterLoadTask(DiplomatApplication.getInstance(), ActionRequestFactory.controlRequest(device.getId(), "garage", "open", true), callback).execute();
    }

    @Override
    public void close(ResultCallback callback) {
        new AdapterLoadTask(DiplomatApplication.getInstance(), ActionRequestFactory.controlRequest(device.getId(), "garage", "open", false), callback).execute();
    }

    /**
     * Opens or closes as the device's model holds (an activity's setting): 100 is open.
     */
    @Override
    public void applyState() {
        Integer value = device.getInteger("value");
        if (value != null && value == 100) {
            open(null);
        } else {
            close(null);
        }
    }
}
