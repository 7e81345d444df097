package com.obberex.diplomat.collections;

import com.obberex.diplomat.models.Device;

import java.util.ArrayList;

/**
 * Some of the hub's devices (those of a room, ...).
 */
public class DeviceCollection extends ArrayList<Device> {
}
