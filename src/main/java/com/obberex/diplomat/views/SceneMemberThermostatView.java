/*
 * Shows and edits a thermostat's settings as a scene member: a setpoint with plus and minus
 * buttons, mode radio buttons for cool, heat, auto, off and ignore, and an energy-savings on/off
 * pair. bindViews looks up each widget, attaches click handlers and then calls refresh. refresh
 * reads the Thermostat model, checks the matching buttons, shows or hides the temperature controls
 * and colors the setpoint text. Each handler sends commands through the ThermostatCommands
 * controller with a ThermostatRefreshListener, so the view redraws from the model when the command
 * succeeds or fails. refresh and every handler read the device field.
 */
package com.obberex.diplomat.views;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obberex.diplomat.control.device.commands.ThermostatCommands;
import com.obberex.diplomat.model.ThermostatMode;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.Thermostat;
import com.obberex.diplomat.staples.R;

public class SceneMemberThermostatView extends DeviceView {
	private ThermostatCommands controller;
	private TextView setpointText;
	private RadioButton energySavingsOnButton;
	private RadioButton energySavingsOffButton;
	private RadioButton coolButton;
	private RadioButton heatButton;
	private RadioButton autoButton;
	private RadioButton offButton;
	private RadioButton ignoreButton;
	private View tempControlWrapper;

	/**
	 * Set only when the Device given to the constructor is a Thermostat; otherwise it stays null,
	 * yet refresh and every click handler call methods on it.
	 */
	Thermostat device;

	public SceneMemberThermostatView(Device device, ThermostatCommands controller) {
		// No property names are passed to DeviceView; the layout must hold the ids that bindViews
		// looks up.
		super(device,null,R.layout.device_scenemember_detail_thermostat);
		this.controller = controller;
		if(device instanceof Thermostat) this.device = (Thermostat)device;
	}

	@Override
	public void bindViews() {
		View root = getView();
		// Widgets are bound only when an inflated view exists, but refresh still runs at the end
		// in either case.
		if(root!=null) {
			// Find temperature setpoint text view
			View v = root.findViewById(R.id.text_temp);
			if(v!=null&&v instanceof TextView) setpointText = (TextView)v;

			// Find temperature control wrapper
			tempControlWrapper = root.findViewById(R.id.therm_temp_control_wrapper);

			// Find temperature plusminus button wrapper
			View subView = root.findViewById(R.id.plus_minus_temp);
			if(subView!=null) {
				// Add listener to minus button
				subView.findViewById(R.id.minus_button).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Example: a setpoint of 72 sends 71 to the controller. refresh runs at
						// once, and the listener refreshes again when the command completes.
						Integer setpoint = device.getSetpoint(70,true);
						--setpoint;
						setSetpoint(setpoint);
						refresh();
					}
				});

				// Add listener to plus button
				subView.findViewById(R.id.plus_button).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Example: a setpoint of 72 sends 73; the same immediate and later
						// refreshes follow as for the minus button.
						Integer setpoint = device.getSetpoint(70,true);
						++setpoint;
						setSetpoint(setpoint);
						refresh();
					}
				});
			}

			// Find mode group
			View thermostatMode = root.findViewById(R.id.group_thermostat_mode);
			if(thermostatMode != null) {

				// Find cool button
				v = thermostatMode.findViewById(R.id.rb_cool);
				if(v!=null&v instanceof RadioButton) {
					this.coolButton = (RadioButton)v;
					coolButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							setMode(ThermostatMode.Cool);
						}
					});
				}

				// Find heat button
				v = thermostatMode.findViewById(R.id.rb_heat);
				if(v!=null&v instanceof RadioButton) {
					this.heatButton = (RadioButton)v;
					heatButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							setMode(ThermostatMode.Heat);
						}
					});
				}

				// Find auto button
				v = thermostatMode.findViewById(R.id.rb_auto);
				if(v!=null&v instanceof RadioButton) {
					this.autoButton = (RadioButton)v;
					autoButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							setMode(ThermostatMode.Auto);
						}
					});

					// Check if thermostat supports auto
					boolean autoEnabled = device.supportsMode(ThermostatMode.Auto);
					// Auto is hidden with GONE rather than removed, so refresh still checks it
					// when the device reports Auto mode.
					if(!autoEnabled) autoButton.setVisibility(View.GONE);
				}

				// Find off button
				v = thermostatMode.findViewById(R.id.rb_off);
				if(v!=null&v instanceof RadioButton) {
					this.offButton = (RadioButton)v;
					offButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							setMode(ThermostatMode.Off);
						}
					});
					offButton.setBackgroundResource(R.drawable.selector_pill_middle);
				}

				// Find Ignore button
				RadioButton ignoreBtn = (RadioButton) rootView.findViewById(R.id.rb_ignore);
				if(ignoreBtn!=null) {
					this.ignoreButton = ignoreBtn;
					ignoreBtn.setVisibility(View.VISIBLE);
					ignoreBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							setMode(ThermostatMode.Ignore);
						}
					});
				}
			}

			// Find energy savings switch
			View savingsSwitch = root.findViewById(R.id.energy_savings_switch);
			if(savingsSwitch!=null) {
				// Get off button
				v = savingsSwitch.findViewById(R.id.off);
				if(v!=null&v instanceof RadioButton) {
					this.energySavingsOffButton = (RadioButton)v;
					energySavingsOffButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEnergySavings(false);
						}
					});
				}
				// Get on button
				v = savingsSwitch.findViewById(R.id.on);
				if(v!=null&v instanceof RadioButton) {
					this.energySavingsOnButton = (RadioButton)v;
					energySavingsOnButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							setEnergySavings(true);
						}
					});
				}
			}
		}
		refresh();
	}

	@Override
	public void refresh() {
		// Set energy savings view
		if(!device.getEnergySavingEnabled() && energySavingsOffButton!=null) {
			energySavingsOffButton.setChecked(true);
		} else if(energySavingsOnButton!=null) {
			energySavingsOnButton.setChecked(true);
		}
		// Set mode view
		if((ThermostatMode.Cool.equals(device.getMode())
				||ThermostatMode.EnergySaveCool.equals(device.getMode()))
				&&coolButton!=null) {
			coolButton.setChecked(true);
			tempControlWrapper.setVisibility(View.VISIBLE);
		} else if((ThermostatMode.Heat.equals(device.getMode())
				||ThermostatMode.EnergySaveHeat.equals(device.getMode()))
				&&heatButton!=null) {
			heatButton.setChecked(true);
			tempControlWrapper.setVisibility(View.VISIBLE);
		} else if(ThermostatMode.Ignore.equals(device.getMode())&&ignoreButton!=null) {
			ignoreButton.setChecked(true);
			tempControlWrapper.setVisibility(View.INVISIBLE);
		} else if(ThermostatMode.Auto.equals(device.getMode())&&autoButton!=null) {
			autoButton.setChecked(true);
			tempControlWrapper.setVisibility(View.INVISIBLE);
		} else if(offButton!=null) {
			offButton.setChecked(true);
			tempControlWrapper.setVisibility(View.INVISIBLE);
		}

		// Set temperature text view
		if(setpointText!=null) {
			// This reads the checked state set just above, so it must run after the mode step. Off
			// and ignore show the not-available string instead of a number.
			if((offButton!=null&&offButton.isChecked())||(ignoreButton!=null&&ignoreButton.isChecked())) {
				// If the device is off, indicate that the setpoint is unavailable.
				setpointText.setText(R.string.temperature_setpoint_na);
			} else {
				// Otherwise, display the current setpoint.
				Integer setpoint = device.getSetpoint(70,true);
				setpointText.setText(setpoint.toString());
			}

			// Also set text color based on mode
			int colorResource = R.color.text_color_primary;
			if(coolButton!=null&&coolButton.isChecked()) {
				colorResource = R.color.text_color_blue;
			} else if(heatButton!=null&&heatButton.isChecked()) {
				colorResource = R.color.text_color_hot;
			}
			setpointText.setTextColor(rootView.getResources().getColor(colorResource));
		}
	}

	/**
	 * Sends only the new setpoint and leaves the mode unchanged; the listener redraws the view
	 * whether the command succeeds or fails.
	 */
	private void setSetpoint(int setpoint) {
		// Pass the settings on to the interface. Assume success.
		controller.setSetpoint(setpoint, new ThermostatRefreshListener(this));
	}

	private void setEnergySavings(boolean energySave) {
		// Pass the settings on to the interface. Assume success.
		ThermostatMode mode = Thermostat.resolveMode(energySave, device.getMode());
		// The current setpoint is re-sent for the resolved mode, except for off and ignore; that
		// command gets no listener.
		if(!ThermostatMode.Off.equals(mode)&&!ThermostatMode.Ignore.equals(mode)) {
			controller.setSetpointForMode(device.getSetpoint(70, true), mode.ordinal(),null);
		}
		// The savings flag is sent with a callback that does nothing; only the mode command that
		// follows triggers a refresh.
		controller.setEnergySaving(energySave, new SilentThermostatListener(this));
		controller.setMode(mode.ordinal(),new ThermostatRefreshListener(this));
	}

	private void setMode(ThermostatMode mode) {
		// Folds the current energy-savings flag into the chosen mode, so the mode sent reflects
		// whether savings are enabled.
		ThermostatMode energySaveMode = Thermostat.resolveMode(device.getEnergySavingEnabled(), mode);
		// Only off skips resending the setpoint here; ignore still sends one, unlike in
		// setEnergySavings.
		if(!ThermostatMode.Off.equals(energySaveMode)) {
			controller.setSetpointForMode(device.getSetpoint(70, true), energySaveMode.ordinal(), null);
		}
		// Resolves the same mode again, sends its ordinal and refreshes the view on either result.
		controller.setMode(Thermostat.resolveMode(device.getEnergySavingEnabled(), mode).ordinal(),new ThermostatRefreshListener(this));
	}
}
