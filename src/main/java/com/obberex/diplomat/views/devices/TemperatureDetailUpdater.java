/*
 * Device controller that a temperature detail view attaches to itself. It holds that view and its
 * factory, and a refresh request changes nothing.
 */
package com.obberex.diplomat.views.devices;

import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.models.Device;

class TemperatureDetailUpdater implements DeviceController {
    final TemperatureSensorViewFactory.TemperatureDetailView detailView;
    final TemperatureSensorViewFactory factory;
    TemperatureDetailUpdater(TemperatureSensorViewFactory.TemperatureDetailView v, Device d, ConnectionType c, TemperatureSensorViewFactory f) {
        detailView = v;
        factory = f;
    }
    @Override
    public void refresh() {
    }
};
