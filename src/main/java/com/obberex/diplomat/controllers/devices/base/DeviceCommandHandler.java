package com.obberex.diplomat.controllers.devices.base;

import com.obberex.diplomat.callbacks.ResultCallback;

/**
 * The commands of a device that is on or off (an outlet, a switch), and of a sensor that can be
 * reset (a tamper sensor); callbacks may be null.
 */
public interface DeviceCommandHandler {
    void turnOn(ResultCallback callback);

    void turnOff(ResultCallback callback);

    void reset(ResultCallback callback);
}
