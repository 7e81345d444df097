/*
 * A result callback that redraws the given thermostat view by calling refresh on both success and
 * failure, so the view shows the model's state either way; start is ignored.
 */
package com.obberex.diplomat.views;

import com.obberex.diplomat.callbacks.ResultCallback;

class ThermostatRefreshListener implements ResultCallback {
    final SceneMemberThermostatView thermostat;

    ThermostatRefreshListener(SceneMemberThermostatView thermostat) {
        this.thermostat = thermostat;
    }

    @Override
    public void onStart(Object... args) {
        // Nothing to do
    }

    @Override
    public void onSuccess(Object... result) {
        thermostat.refresh();
    }

    @Override
    public void onFailure(Object... args) {
        thermostat.refresh();
    }
}
