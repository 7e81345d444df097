/*
 * Renders one thermostat as a list row showing its setpoint, or the current temperature in Auto
 * mode, with plus and minus buttons that step the setpoint. The constructor resolves the
 * Thermostat record from the model, and register and unregister retry that lookup before adding or
 * removing this row as an observer under each binding key. bindViews wires the click listeners and
 * draws once, and onRefresh redraws with the refreshing flag raised so the click handlers skip
 * their commands. A click disables the buttons, and the setpoint callbacks call updateViews, which
 * decides whether to enable them again.
 */
package com.obberex.diplomat.views.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.control.device.commands.ThermostatCommands;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.Thermostat;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.model.ThermostatMode;
import com.obberex.diplomat.views.DeviceView;
import com.obberex.diplomat.views.status.StatusIndicators;

/**
 * List row for one thermostat, with plus and minus buttons that step the setpoint. The Thermostat
 * record is resolved from the model when the row is built.
 */
class ThermostatListItem extends DeviceView {
    /**
     * Not final, because it can be null when the data store has no match, and register or
     * unregister may resolve it later. updateViews and the click handlers dereference it, so it
     * must be set before they run.
     */
    Thermostat device;
    final ThermostatCommands controller;
    final ConnectionType source;
    final ThermostatViewFactory factory;
    /**
     * True only while onRefresh runs. The plus and minus click handlers send no command while it
     * is set.
     */
    boolean refreshing;

    ThermostatListItem(ThermostatViewFactory factory, Device device, String[] bindings, int layoutID, ThermostatCommands controller, ConnectionType source) {
        super(device, bindings, layoutID);
        this.factory = factory;
        this.controller = controller;
        this.source = source;
        // A Thermostat model is used as is. Any other model is cast to HubDevice and looked up in
        // the data store, which may give null.
        this.device = this.model instanceof Thermostat ? (Thermostat) this.model
                : DiplomatApplication.getInstance().getDataStore().getThermostats().findByDevice((HubDevice) this.model);
    }

    @Override
    public void register() {
        // A HubDevice is matched to its Thermostat in the data store, and a Thermostat model is
        // used as is. If nothing matches, no observers are added.
        if (this.device == null) {
            if (this.model instanceof HubDevice) {
                this.device = DiplomatApplication.getInstance().getDataStore().getThermostats().findByDevice((HubDevice) this.model);
            } else if (this.model instanceof Thermostat) {
                this.device = (Thermostat) this.model;
            }
        }
        if (this.bindings != null && this.device != null) {
            for (String binding : this.bindings) {
                // Adds one observer entry per binding key, for example eight for the keys the
                // factory passes. unregister removes them again under the same keys.
                this.device.getObservers().addObserver(binding, this);
            }
        }
    }

    @Override
    public void unregister() {
        // Resolves the device the same way register does, so the observers added there are the
        // ones removed.
        if (this.device == null) {
            if (this.model instanceof HubDevice) {
                this.device = DiplomatApplication.getInstance().getDataStore().getThermostats().findByDevice((HubDevice) this.model);
            } else if (this.model instanceof Thermostat) {
                this.device = (Thermostat) this.model;
            }
        }
        if (this.bindings != null && this.device != null) {
            for (String binding : this.bindings) {
                this.device.getObservers().removeObserver(binding, this);
            }
        }
    }

    @Override
    public void bindViews() {
        ((ImageView) this.rootView.findViewById(R.id.image_listitem_device_icon)).setImageDrawable(this.rootView.getResources().getDrawable(R.drawable.icn03comfort_01_ph));
        this.rootView.findViewById(R.id.plus_button).setOnClickListener(new PlusButtonClickListener(this));
        this.rootView.findViewById(R.id.minus_button).setOnClickListener(new MinusButtonClickListener(this));
        // The first draw also sets whether the buttons are enabled.
        updateViews();
    }

    @Override
    public void onRefresh() {
        // The flag covers both the redraw and the application-wide UI refresh that follows it.
        this.refreshing = true;
        updateViews();
        DiplomatApplication.getInstance().getUiRefresher().refresh();
        this.refreshing = false;
    }

    final void updateViews() {
        // The setpoint can only be adjusted when one is known and the mode is neither Auto nor Off
        if (this.device.getSetpoint(Integer.valueOf(70), false) == null || this.device.getMode() == null || ThermostatMode.Auto.equals(this.device.getMode()) || ThermostatMode.Off.equals(this.device.getMode())) {
            // In Auto the row shows the current temperature, for example "68°". An unknown
            // setpoint, an unknown mode or Off shows the temperature_setpoint_na string. In every
            // one of these cases the buttons stay disabled.
            if (ThermostatMode.Auto.equals(this.device.getMode())) {
                ((TextView) this.rootView.findViewById(R.id.label_temperature_value)).setText(this.device.getCurrentTemperature().toString() + "°");
                setButtonsEnabled(Boolean.valueOf(false));
            } else {
                ((TextView) this.rootView.findViewById(R.id.label_temperature_value)).setText(DiplomatApplication.getInstance().getResources().getString(R.string.temperature_setpoint_na));
                setButtonsEnabled(Boolean.valueOf(false));
            }
        } else {
            ((TextView) this.rootView.findViewById(R.id.label_temperature_value)).setText(this.device.getSetpoint(Integer.valueOf(70), false).toString() + "°");
            // This is the only branch that enables the buttons again after a click disabled them.
            setButtonsEnabled(Boolean.valueOf(true));
        }
        // The text color follows the mode and is left as it was while the mode is unknown.
        if (this.device.getMode() != null) {
            ((TextView) this.rootView.findViewById(R.id.label_temperature_value)).setTextColor(StatusIndicators.getModeColor(DiplomatApplication.getInstance(), this.device.getMode()));
        }
        ((TextView) this.rootView.findViewById(R.id.label_listitem_device_title)).setText(this.device.getName());
        // Local connections hide the bottom bar. Layouts without the bar are tolerated.
        if (this.source == ConnectionType.LOCAL) {
            View bottomBar = this.rootView.findViewById(R.id.thermostat_list_bottom_bar);
            if (bottomBar != null) {
                bottomBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes a Boolean, so a null flag fails when unboxed. The click handlers call it with false
     * before each command.
     */
    void setButtonsEnabled(Boolean enabledFlag) {
        setEnabledWithAlpha(this.rootView.findViewById(R.id.minus_button), enabledFlag.booleanValue());
        setEnabledWithAlpha(this.rootView.findViewById(R.id.plus_button), enabledFlag.booleanValue());
    }

    private void setEnabledWithAlpha(View view, boolean enable) {
        view.setEnabled(enable);
        // Disabled buttons are dimmed to 30% opacity, and enabled ones are restored to full
        // opacity.
        if (enable) {
            view.setAlpha(1.0f);
        } else {
            view.setAlpha(0.3f);
        }
    }
}
