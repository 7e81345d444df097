/*
 * Each command becomes an ActionRequest for the thermostat's id, run by an AdapterLoadTask with
 * the caller's callback. setMode uses createModeRequest. The other commands use thermostatRequest,
 * with an action name followed by name/value pairs. applyState turns a thermostat held as an
 * activity's settings into several such requests without callbacks. It reads the hub's copy of the
 * device to decide whether the fan needs a toggle.
 */
package com.obberex.diplomat.control.device.remote;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.control.device.commands.ThermostatCommands;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.model.ThermostatMode;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.Thermostat;
import com.obberex.diplomat.requests.ActionRequest;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.tasks.AdapterLoadTask;

/**
 * Sends a thermostat's commands to the hub; the reply's state becomes the hub's model before the
 * callback hears of it.
 */
public class RemoteThermostatController implements DeviceController, ThermostatCommands {
    /**
     * Its id addresses every request, and applyState reads its fields.
     */
    private final Thermostat thermostat;

    /**
     * The connection type is not kept.
     */
    public RemoteThermostatController(Thermostat thermostat, ConnectionType connectionType) {
        this.thermostat = thermostat;
    }

    @Override
    public void setMode(int mode, ResultCallback callback) {
        send(ActionRequestFactory.createModeRequest(mode, thermostat.getId()), callback);
    }

    @Override
    public void setSetpoint(int setpoint, ResultCallback callback) {
        // This sends no "mode" field. setSetpointForMode adds one.
        send(ActionRequestFactory.thermostatRequest(thermostat.getId(), "setpoint", "setpoint", setpoint), callback);
    }

    @Override
    public void setSetpointForMode(int setpoint, int mode, ResultCallback callback) {
        send(ActionRequestFactory.thermostatRequest(thermostat.getId(), "setpoint", "setpoint", setpoint, "mode", mode), callback);
    }

    @Override
    public void setEnergySaving(boolean on, ResultCallback callback) {
        send(ActionRequestFactory.thermostatRequest(thermostat.getId(), "energySave", "on", on), callback);
    }

    @Override
    public void toggleFan(ResultCallback callback) {
        // The request carries no wanted fan state, only a toggle, so applyState compares against
        // the hub before sending it.
        send(ActionRequestFactory.thermostatRequest(thermostat.getId(), "fan"), callback);
    }

    /**
     * Sends the settings the thermostat holds (an activity's): its setpoints, energy saving and
     * mode, and a fan toggle when its fan is not as the hub's.
     */
    @Override
    public void applyState() {
        // Only these four modes have setpoints sent. Each present setpoint goes with its mode. For
        // example, Heat holding 20 sends setpoint 20 with Heat's ordinal, and missing keys are
        // skipped.
        for (ThermostatMode mode : new ThermostatMode[] {ThermostatMode.Cool, ThermostatMode.Heat, ThermostatMode.EnergySaveCool, ThermostatMode.EnergySaveHeat}) {
            Integer setpoint = thermostat.getInteger(Thermostat.setpointKey(mode));
            if (setpoint != null) {
                setSetpointForMode(setpoint, mode.ordinal(), null);
            }
        }
        // Energy saving and mode are sent only when the thermostat holds them.
        if (thermostat.isEnergySaving() != null) {
            setEnergySaving(thermostat.isEnergySaving(), null);
        }
        if (thermostat.getMode() != null) {
            setMode(thermostat.getMode().ordinal(), null);
        }
        // This is the hub's copy of the same thermostat, looked up by id. It is null when the
        // device manager does not list it, and then the fan is left alone.
        Device hub = DiplomatApplication.getInstance().getController().getDeviceManager().findById(thermostat.getId());
        // A held "On" against the hub's "Auto" sends one toggle. Equal strings send nothing, so
        // applying twice does not flip the fan back.
        if (thermostat.getFanMode() != null && hub != null && !thermostat.getFanMode().equals(hub.getString("fanMode"))) {
            toggleFan(null);
        }
    }

    /**
     * Every command goes through here, so the task runs with the application context and the
     * caller's callback.
     */
    private void send(ActionRequest request, ResultCallback callback) {
        new AdapterLoadTask(DiplomatApplication.getInstance(), request, callback).execute();
    }
}
