package com.obberex.diplomat.views.devices;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.model.ThermostatMode;
import com.obberex.diplomat.models.Thermostat;

/**
 * Success and failure are handled alike. The panel is redrawn at once if the thermostat reports
 * the requested setpoint for the mode; otherwise it is redrawn after a device refresh.
 */
class SetpointCallback implements ResultCallback {
    final ThermostatView.StepClickListener listener;
    final int mode;
    final int requestedSetpoint;
    private boolean refreshed;

    SetpointCallback(ThermostatView.StepClickListener listener, int mode, int requestedSetpoint) {
        this.listener = listener;
        this.mode = mode;
        this.requestedSetpoint = requestedSetpoint;
    }

    @Override
    public void onStart(Object... args) {
    }

    @Override
    public void onSuccess(Object... args) {
        onSetpointApplied();
    }

    @Override
    public void onFailure(Object... args) {
        onSetpointApplied();
    }

    private void onSetpointApplied() {
        Integer setpoint = listener.owner().device.getInteger(Thermostat.setpointKey(ThermostatMode.values()[mode]));
        if (!refreshed && (setpoint == null || setpoint.intValue() != requestedSetpoint)) {
            refreshed = true;
            DiplomatApplication.getInstance().getController().getDeviceManager().refresh(DiplomatApplication.getInstance(), this);
        } else {
            listener.owner().update();
        }
    }
}
