/*
 * Each command edits a field of the held Thermostat and then reports success through done. The
 * fields are the mode, a mode's setpoint (keyed by Thermostat.setpointKey), "engSaveMode" and
 * "fanMode". Mode ints index ThermostatMode.values(), so a mode outside its range throws
 * ArrayIndexOutOfBoundsException.
 */
package com.obberex.diplomat.control.device.local;

import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.control.device.commands.ThermostatCommands;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.model.ThermostatMode;
import com.obberex.diplomat.models.Thermostat;

/**
 * A thermostat's commands applied to the thermostat held here (the settings an activity will
 * give it), not sent; each callback hears of success at once.
 */
public class LocalThermostatController implements DeviceController, ThermostatCommands {
    private final Thermostat thermostat;

    public LocalThermostatController(Thermostat thermostat, ConnectionType connectionType) {
        this.thermostat = thermostat;
    }

    @Override
    public void setMode(int mode, ResultCallback callback) {
        thermostat.setMode(ThermostatMode.values()[mode]);
        done(callback);
    }

    @Override
    public void setSetpoint(int setpoint, ResultCallback callback) {
        // The setpoint goes under the key of whatever mode the thermostat holds now.
        setSetpointForMode(setpoint, thermostat.getMode().ordinal(), callback);
    }

    @Override
    public void setSetpointForMode(int setpoint, int mode, ResultCallback callback) {
        String key = Thermostat.setpointKey(ThermostatMode.values()[mode]);
        // For a mode with no setpoint key, the value is dropped, but the callback still hears of
        // success.
        if (key != null) {
            thermostat.set(key, setpoint);
        }
        done(callback);
    }

    @Override
    public void setEnergySaving(boolean on, ResultCallback callback) {
        thermostat.set("engSaveMode", on);
        done(callback);
    }

    @Override
    public void toggleFan(ResultCallback callback) {
        // A fan reported on becomes "Auto". Anything else, including null, becomes "On".
        thermostat.set("fanMode", Boolean.TRUE.equals(thermostat.isFanOn()) ? "Auto" : "On");
        done(callback);
    }

    /**
     * The result is the same {true, 0, null} that a server's accepting reply gives, so callers
     * treat both alike.
     */
    private static void done(ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
            callback.onSuccess(true, 0, null);
        }
    }
}
