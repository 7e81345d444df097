/*
 * Shows a thermostat's state from its "deviceStateDoc" JSON property and lets the user ask for it
 * again. refresh fills whichever of the temperature, state, mode and setpoint views the layout
 * has, skipping the others. bindViews wires the Refresh button. refreshState optionally shows the
 * progress indicator and starts the controller's refresh with a listener wrapped around a Callback
 * for this view. refreshView hides the indicator and redraws through onUpdate.
 */
package com.obberex.diplomat.views.devices;

import android.view.View;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.control.device.DeviceStateController;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.model.ThermostatOperatingState;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.DeviceView;
import com.obberex.diplomat.views.status.StatusIndicators;

import org.json.JSONObject;

/**
 * A thermostat that reports its state in a state document ("deviceStateDoc": "temperature",
 * "setpoint", "mode", "operatingState" a ThermostatOperatingState ordinal): the current state, and a
 * Refresh button that asks the hub for it again.
 */
class DeviceStateView extends DeviceView {
    /**
     * Used only in refreshState, where it is cast to DeviceStateController, so a controller of
     * another type makes that call fail.
     */
    private final DeviceController controller;

    DeviceStateView(Device device, String[] keys, int layout, DeviceController controller, boolean isListItem) {
        super(device, keys, layout);
        this.controller = controller;
    }

    @Override
    public void bindViews() {
        View refresh = rootView.findViewById(R.id.button_refresh);
        if (refresh != null) {
            refresh.setOnClickListener(new RefreshClickListener(this));
        }
    }

    @Override
    public void refresh() {
        // The document must be present: it is read here without a null check.
        JSONObject doc = (JSONObject) model.getProperty("deviceStateDoc");
        // -1 stands for a missing operatingState; a null state is shown below as empty text.
        ThermostatOperatingState state = ThermostatOperatingState.fromOrdinal(doc.optInt("operatingState", -1));
        TextView temperature = (TextView) rootView.findViewById(R.id.text_current_temp);
        if (temperature != null) {
            // A temperature of 21 shows as "21°", and without one the not-available string is
            // shown. optInt truncates a fractional reading, so 21.7 also shows as "21°".
            temperature.setText(doc.has("temperature") ? doc.optInt("temperature") + "°" : rootView.getResources().getString(R.string.temperature_setpoint_na));
            temperature.setTextColor(StatusIndicators.getModeColor(DiplomatApplication.getInstance(), state));
        }
        show(R.id.text_state, state != null ? state.toString() : "");
        // optString gives "" when the document has no mode.
        show(R.id.text_mode, doc.optString("mode"));
        show(R.id.text_setpoint, doc.has("setpoint") ? doc.optInt("setpoint") + "°" : "");
    }

    /**
     * Sets the text of the view with this id if the layout has it; a missing view is ignored.
     */
    private void show(int id, String text) {
        TextView view = (TextView) rootView.findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * Asks the hub for the device's current state; with showProgress the loading dialog covers
     * the screen until the answer.
     */
    void refreshState(boolean showProgress) {
        if (showProgress) {
            DiplomatApplication.getInstance().getProgressIndicator().show(null, null);
        }
        ((DeviceStateController) controller).refresh(new RefreshOnEventListener(new Callback(this)));
    }

    /**
     * Hides the indicator whether or not refreshState showed it, then redraws through onUpdate.
     */
    void refreshView() {
        DiplomatApplication.getInstance().getProgressIndicator().hide();
        onUpdate();
    }

    /**
     * What a refresh answers to.
     */
    static class Callback {
        final DeviceStateView owner;

        Callback(DeviceStateView owner) {
            this.owner = owner;
        }
    }
}
