package com.obberex.diplomat.views.devices;

import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.models.HubDevice;

/**
 * A Nest thermostat's detail: its state document, like any state thermostat's.
 */
class NestView extends DeviceStateView {
    NestView(HubDevice device, String[] keys, int layout, DeviceController controller, boolean isListItem) {
        super(device, keys, layout, controller, isListItem);
    }
}
