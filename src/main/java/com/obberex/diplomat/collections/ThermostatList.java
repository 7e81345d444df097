package com.obberex.diplomat.collections;

import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.DeviceRecord;
import com.obberex.diplomat.models.Thermostat;

import java.util.ArrayList;

/**
 * The hub's thermostats.
 */
public class ThermostatList extends ArrayList<Thermostat> {
    /**
     * The device's thermostat: its own properties when it has one ("devType"; a copy of a device,
     * as an activity keeps it, has its own), else null.
     */
    public Thermostat findByDevice(DeviceRecord device) {
        return device instanceof Device && ((Device)device).getData().has("devType") ? new Thermostat(((Device)device).getData()) : null;
    }
}
