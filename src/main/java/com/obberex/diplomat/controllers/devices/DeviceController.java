package com.obberex.diplomat.controllers.devices;

/**
 * What sends a device's commands (the view factories' createController gives one per device and
 * connection).
 */
public interface DeviceController
{
}
