package com.obberex.diplomat.control.device.commands;

import com.obberex.diplomat.callbacks.ResultCallback;

/**
 * The commands a thermostat takes; modes are ThermostatMode ordinals, callbacks may be null.
 */
public interface ThermostatCommands {
    void setMode(int mode, ResultCallback callback);

    /**
     * The setpoint of the thermostat's current mode.
     */
    void setSetpoint(int setpoint, ResultCallback callback);

    void setSetpointForMode(int setpoint, int mode, ResultCallback callback);

    void setEnergySaving(boolean on, ResultCallback callback);

    /**
     * Switches the fan between Auto and On.
     */
    void toggleFan(ResultCallback callback);
}
