/*
 * Resets a tamper sensor when its reset banner fires. Each action asks the factory for a
 * controller for the stored connection mode, casts it to DeviceCommandHandler and calls reset with
 * a null argument.
 */
package com.obberex.diplomat.views.devices;

import com.obberex.diplomat.controllers.devices.base.DeviceCommandHandler;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;

class TamperResetListener implements SensorViewFactory.SensorActionListener {
    final SensorViewFactory factory;
    final ConnectionType mode;

    TamperResetListener(SensorViewFactory factory, ConnectionType mode) {
        this.factory=factory;
        this.mode=mode;
    }

    @Override
    public void onAction(Device device) {
        ((DeviceCommandHandler)factory.createController(device, mode)).reset(null);
    }
}
