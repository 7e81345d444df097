package com.obberex.diplomat.control.device;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.HubDevice;

/**
 * The controller of a device that reports its state in a state document (a state thermostat, a
 * Nest): it asks the hub for the current state.
 */
public class DeviceStateController implements DeviceController {
    public DeviceStateController(HubDevice device, ConnectionType connectionType) {
    }

    /**
     * The hub's devices take the current state before the callback hears of it.
     */
    public void refresh(ResultCallback callback) {
        DiplomatApplication.getInstance().getController().getDeviceManager().refresh(DiplomatApplication.getInstance(), callback);
    }
}
