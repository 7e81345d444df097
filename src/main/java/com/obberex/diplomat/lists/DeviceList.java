package com.obberex.diplomat.lists;

import com.obberex.diplomat.models.DeviceModel2;

import java.util.ArrayList;

/**
 * Some of the hub's devices (those a notification may show, ...).
 */
public class DeviceList extends ArrayList<DeviceModel2> {
    public void addDevice(DeviceModel2 device) {
        add(device);
    }
}
