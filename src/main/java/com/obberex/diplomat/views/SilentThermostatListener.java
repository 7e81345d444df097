/*
 * A result callback that ignores start, success and failure, used where a thermostat command needs
 * no redraw. It keeps the view it is given but never reads it.
 */
package com.obberex.diplomat.views;

import com.obberex.diplomat.callbacks.ResultCallback;

class SilentThermostatListener implements ResultCallback {
    final SceneMemberThermostatView thermostat;

    SilentThermostatListener(SceneMemberThermostatView thermostat) {
        this.thermostat = thermostat;
    }

    @Override
    public void onStart(Object... args) {
        // Nothing to do
    }

    @Override
    public void onSuccess(Object... result) {
    }

    @Override
    public void onFailure(Object... args) {
    }

}
