/*
 * Handles taps on a thermostat row's plus button by disabling both buttons and sending the current
 * setpoint plus one (72 becomes 73) to the row's controller, with a SetpointIncreaseListener
 * handling the result.
 */
package com.obberex.diplomat.views.devices;

import android.view.View;

class PlusButtonClickListener implements View.OnClickListener {
    final ThermostatListItem holder;

    PlusButtonClickListener(ThermostatListItem holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the row is refreshing, or while the setpoint or the mode is
        // unknown.
        if (!this.holder.refreshing && this.holder.device.getSetpoint(Integer.valueOf(70), false) != null && this.holder.device.getMode() != null) {
            this.holder.setButtonsEnabled(false);
            this.holder.controller.setSetpoint(this.holder.device.getSetpoint(Integer.valueOf(70), false).intValue() + 1, new SetpointIncreaseListener(this));
        }
    }
}
