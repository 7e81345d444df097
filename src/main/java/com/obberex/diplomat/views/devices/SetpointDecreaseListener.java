/*
 * Receives the result of a minus-button setpoint change and redraws the row through updateViews,
 * which also re-enables the buttons when the setpoint can be adjusted.
 */
package com.obberex.diplomat.views.devices;

import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.control.device.local.LocalThermostatController;

class SetpointDecreaseListener implements ResultCallback {
    final MinusButtonClickListener parent;

    SetpointDecreaseListener(MinusButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart(Object... args) {
    }

    @Override
    public void onSuccess(Object... args) {
        // args[0] must be a Boolean. On success the row redraws when it is false, or whatever its
        // value when the controller is a LocalThermostatController.
        if (!((Boolean) args[0]).booleanValue() || (this.parent.holder.controller instanceof LocalThermostatController)) {
            this.parent.holder.updateViews();
        }
    }

    @Override
    public void onFailure(Object... args) {
        // On failure only a false args[0] redraws. Otherwise the buttons stay disabled until
        // something else calls updateViews, such as onRefresh.
        if (!((Boolean) args[0]).booleanValue()) {
            this.parent.holder.updateViews();
        }
    }
}
