package com.obberex.diplomat.lists;

import com.obberex.diplomat.models.HubDevice;

import java.util.ArrayList;

/**
 * Some of the hub's devices (those a notification may show, ...).
 */
public class DeviceList extends ArrayList<HubDevice> {
    public void addDevice(HubDevice device) {
        add(device);
    }
}
