/*
 * Shows one thermostat's setpoints, current temperature, mode, fan and energy-saving state, and
 * turns taps on its controls into device commands. setup resolves the Thermostat model, finds the
 * controls, draws once through update and then attaches the listeners; attach and detach register
 * the view as an observer of the listed properties. Each control handler disables the controls,
 * sends a command through ThermostatCommands and passes a callback that ends in update(). That
 * call redraws the view and, through applyDeviceState, enables the controls that suit the current
 * mode. The updating flag is set for the whole redraw so that checks made by the code are not
 * taken for user input.
 */
package com.obberex.diplomat.views.devices;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.control.device.commands.ThermostatCommands;
import com.obberex.diplomat.model.ThermostatMode;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.DeviceRecord;
import com.obberex.diplomat.models.Thermostat;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.DeviceView;
import com.obberex.diplomat.views.status.StatusIndicators;

class ThermostatView extends DeviceView {
	final ThermostatViewFactory factory;
	/**
	 * Used by attach and detach to look up the thermostat in the device manager when model is a
	 * DeviceRecord.
	 */
	final DeviceRecord deviceKey;
    /**
     * Resolved late: setup always reassigns it, while attach and detach fill it only when it is
     * still null; the other methods expect it to be set.
     */
    Thermostat device;
    /**
     * Route for all outgoing commands; each call gets a callback that later redraws this view.
     */
    final ThermostatCommands commands;

    /**
     * True only while update() runs; the mode listener, setEnergySaving, setFanOn and the stepper
     * listener check it so that checks made by refreshDisplay, such as modeGroup.check, send
     * nothing back to the device.
     */
    boolean updating;
    /**
     * These radios are null when the layout lacks the matching switch container.
     */
    private RadioButton energySaveOn;
    private RadioButton energySaveOff;
    private RadioButton fanOn;
    private RadioButton fanOff;

    ThermostatView(ThermostatViewFactory factory,
                   Device device,
                   String[] keys,
                   int layout,
                   DeviceRecord deviceKey,
                   ThermostatCommands commands) {
    	super(device, keys, layout);
    	this.factory = factory;
    	this.deviceKey = deviceKey;
        this.commands = commands;
    }
    
	/**
	 * Registers this view on the thermostat's observer set for each name in properties. If the
	 * device is not yet resolved, it is looked up here, by deviceKey when model is a DeviceRecord
	 * or taken from model directly; with no device or no properties nothing is registered.
	 */
	@Override
	public void attach() {
		if(device == null) {
			if(model instanceof DeviceRecord) {
				this.device = DiplomatApplication.getInstance().getController().getDeviceManager().findThermostat(deviceKey);
			} else if(model instanceof Thermostat) {
				this.device = (Thermostat)model;
			}
		}
		if((properties != null) && (device != null)) {
			for(String property : properties) {
				device.getObservers().addObserver(property, this);
			}
		}
	}

    /**
     * Mirrors attach: it resolves the device the same way if it is still null, so observers are
     * removed under the same property names even when setup never ran.
     */
    @Override
    public void detach() {
        if(device == null) {
            if(model instanceof DeviceRecord) {
                this.device = DiplomatApplication.getInstance().getController().getDeviceManager().findThermostat(deviceKey);
            } else if(model instanceof Thermostat) {
                this.device = (Thermostat)model;
            }
        }
        if((properties != null) && (device != null)) {
            for(String property : properties) {
                device.getObservers().removeObserver(property, this);
            }
        }
    }

    /**
     * Unlike attach, this resolves the device on every call and looks up a DeviceRecord model by
     * the model itself rather than by deviceKey.
     */
    @Override
    public void setup() {
    	
        if(model instanceof DeviceRecord) {
            this.device = DiplomatApplication.getInstance().getController().getDeviceManager().findThermostat((DeviceRecord)model);
        } else if(model instanceof Thermostat) {
            this.device = (Thermostat)model;
        }
        // Both switch containers use the ids off and on, so each pair is looked up inside its own
        // container.
        View energySaveControls = rootView.findViewById(R.id.energy_savings_switch);
        if(energySaveControls != null) {
            energySaveOff = (RadioButton) energySaveControls.findViewById(R.id.off);
            energySaveOn = (RadioButton) energySaveControls.findViewById(R.id.on);
        }
        View fanControls = rootView.findViewById(R.id.fan_auto_switch);
        if(fanControls != null) {
            fanOff = (RadioButton)fanControls.findViewById(R.id.off);
            fanOn = (RadioButton)fanControls.findViewById(R.id.on);
        }
        
        // The first redraw runs before any listener is attached, so its checks reach neither
        // ModeChangeListener nor the click listeners.
        update();
        RadioGroup modeGroup = (RadioGroup)rootView.findViewById(R.id.group_thermostat_mode);
        if(modeGroup != null) {
            modeGroup.setOnCheckedChangeListener(new ModeChangeListener(this));
        }
        if(energySaveOff != null) {
            energySaveOff.setOnClickListener(new EnergySaveOffClickListener(this));
        }
        if(energySaveOn != null) {
            energySaveOn.setOnClickListener(new EnergySaveOnClickListener(this));
        }
        if(fanOff != null) {
            fanOff.setOnClickListener(new FanAutoClickListener(this));
        }
        if(fanOn != null) {
            fanOn.setOnClickListener(new FanOnClickListener(this));
        }
        
        // Each stepper gets one listener per direction, -1 for minus and +1 for plus, bound to
        // Heat or Cool.
        View heatControls = rootView.findViewById(R.id.plus_minus_heat);
        if(heatControls != null) {
            heatControls.findViewById(R.id.minus_button).setOnClickListener(new StepClickListener(-1, ThermostatMode.Heat));
            heatControls.findViewById(R.id.plus_button).setOnClickListener(new StepClickListener(1, ThermostatMode.Heat));
        }
        View coolControls = rootView.findViewById(R.id.plus_minus_cool);
        if(coolControls != null) {
        	coolControls.findViewById(R.id.minus_button).setOnClickListener(new StepClickListener(-1, ThermostatMode.Cool));
        	coolControls.findViewById(R.id.plus_button).setOnClickListener(new StepClickListener(1, ThermostatMode.Cool));
        }
    }

    /**
     * Maps the tapped state onto the mode. With energy saving on, Cool becomes EnergySaveCool and
     * Heat becomes EnergySaveHeat; with it off, those energy-save modes go back to Cool and Heat.
     * The new mode is set on the local model before the command is sent, and EnergySaveCallback
     * then checks the device's flag against the request. Example: mode Heat and a tap on gives
     * local mode EnergySaveHeat, then setEnergySaving(true, ...) is sent.
     */
    void setEnergySaving(boolean energySave) {
        if ((!updating) && (device.getMode() != null)) {
            boolean applyChanges = false;
            if (energySave && device.getMode().equals(ThermostatMode.Cool)) {
                device.setMode(ThermostatMode.EnergySaveCool);
                applyChanges = true;
            } else if (energySave && device.getMode().equals(ThermostatMode.Heat)) {
                device.setMode(ThermostatMode.EnergySaveHeat);
                applyChanges = true;
            } else if (!energySave && device.getMode().equals(ThermostatMode.EnergySaveCool)) {
                device.setMode(ThermostatMode.Cool);
                applyChanges = true;
            } else if (!energySave && device.getMode().equals(ThermostatMode.EnergySaveHeat)) {
                device.setMode(ThermostatMode.Heat);
                applyChanges = true;
            } else if(device.getMode().equals(ThermostatMode.Auto)) {
                applyChanges = true;
            }
            if(applyChanges) {
                // The controls stay disabled until EnergySaveCallback calls update(), either
                // directly or after a refresh.
                setControlsEnabled(false);
                commands.setEnergySaving(energySave, new EnergySaveCallback(this, energySave));
            }
        }
    }

    /**
     * Sends a toggle, not an explicit state. The requested state only goes to FanCallback to check
     * the outcome. Ignored during a redraw, while the fan mode is unknown, and when the fan is
     * already in the tapped mode.
     */
    final void setFanOn(boolean on) {
        if (!updating) {
            if (device.getFanMode() != null && on != device.isFanOn()) {
                // Only the update() run by FanCallback or FanRefreshCallback enables the controls
                // again.
                setControlsEnabled(false);
                commands.toggleFan(new FanCallback(this, on));
            }
        }
    }

    /**
     * Click handler for one stepper button: it adds delta to the setpoint that matches its mode
     * and the device's energy-saving flag, then sends the result with the matching mode ordinal as
     * relay.
     */
    class StepClickListener implements View.OnClickListener {
        int delta;
        ThermostatMode mode;

        public StepClickListener(int delta, ThermostatMode mode) {
            this.delta = delta;
            this.mode = mode;
        }

        /**
         * Returns the enclosing view to code that holds only this listener.
         */
        ThermostatView owner() {
            return ThermostatView.this;
        }

        @Override
        public void onClick(View v) {
            if (!updating) {
            	setControlsEnabled(false);
               Integer temperature = null;
               Integer relay = null;
               // Energy saving picks the energy-save setpoint and mode. Example: heat stepper
               // plus, saving off, heat setpoint 20 gives temperature 20, relay Heat.ordinal() and
               // setpoint 21.
               if (ThermostatMode.Cool.equals(mode)) {
                    if (device.getEnergySavingEnabled()) {
                        temperature = device.getEnergySaveCoolSetpoint();
                        relay = ThermostatMode.EnergySaveCool.ordinal();
                    } else {
                        temperature = device.getCoolSetpoint();
                        relay = ThermostatMode.Cool.ordinal();
                    }
               } else if (ThermostatMode.Heat.equals(mode)) {
                   if (device.getEnergySavingEnabled()) {
                        temperature = device.getEnergySaveHeatSetpoint();
                        relay = ThermostatMode.EnergySaveHeat.ordinal();
                   } else {
                        temperature = device.getHeatSetpoint();
                        relay = ThermostatMode.Heat.ordinal();
                   }
               }
               // A null setpoint, or a listener mode other than Cool or Heat, sends nothing; the
               // controls disabled above then stay disabled until update() runs again.
               if ((temperature != null) && (relay != null)) {
                   // No range is applied; the setpoint moves by the delta given in setup.
                   final int setpoint = temperature + delta;
                   commands.setSetpointForMode(setpoint, relay, new SetpointCallback(this, relay, setpoint));
               }
            }
        }
    }

    /**
     * Redraws from the current model and hides the progress indicator that ModeChangeListener
     * shows; the energy, fan and mode callbacks all end here.
     */
    @Override
    public void update() {
        updating = true;
        refreshDisplay();
        DiplomatApplication.getInstance().getProgressIndicator().hide();
        updating = false;
    }

    /**
     * Writes every display field and control from the model, then calls applyDeviceState to decide
     * which controls are enabled.
     */
    private void refreshDisplay() {
		String notAvailable = DiplomatApplication.getInstance().getResources().getString(R.string.temperature_setpoint_na);
		
		// The choice follows isEnergySaving: true shows the energy-save cool setpoint and false
		// shows the normal one; null, or a null chosen setpoint, shows the not-available text.
		// Example: saving true with the energy-save setpoint null shows not available rather than
		// the normal cool setpoint.
		String coolingSetpoint;
		if(device.isEnergySaving() != null && device.isEnergySaving()
				&& device.getEnergySaveCoolSetpoint() != null) {
			coolingSetpoint = device.getEnergySaveCoolSetpoint().toString();
        } else if((device.isEnergySaving() != null && !device.isEnergySaving())
             && (device.getCoolSetpoint() != null)) {
             coolingSetpoint = device.getCoolSetpoint().toString();
       } else {
			coolingSetpoint = notAvailable;
		}
		((TextView)rootView.findViewById(R.id.text_cooling_temp)).setText(coolingSetpoint);
		
		
		notAvailable = DiplomatApplication.getInstance().getResources().getString(R.string.temperature_setpoint_na);
		// Same rule as for cooling, using the heat setpoints.
		String heatingSetpoint;
		if((device.isEnergySaving() != null) && device.isEnergySaving()
				&& device.getEnergySaveHeatSetpoint() != null) {
			heatingSetpoint = device.getEnergySaveHeatSetpoint().toString();
		
        } else if((device.isEnergySaving() != null) && !device.isEnergySaving()
				&& device.getHeatSetpoint() != null) {
			heatingSetpoint = device.getHeatSetpoint().toString();
		} else {
			heatingSetpoint = notAvailable;
		}

		((TextView)rootView.findViewById(R.id.text_heating_temp)).setText(heatingSetpoint);
		
		if(device.getCurrentTemperature() != null) {
			((TextView)rootView.findViewById(R.id.text_current_temp)).setText(device.getCurrentTemperature().toString());
		} else {
			((TextView)rootView.findViewById(R.id.text_current_temp)).setText(DiplomatApplication.getInstance().getResources().getString(R.string.temperature_setpoint_na));
		}
                // The text color of the current temperature comes from the mode, which is passed
                // as it is, null included.
                int color = StatusIndicators.getModeColor(DiplomatApplication.getInstance(), device.getMode());
                ((TextView)rootView.findViewById(R.id.text_current_temp)).setTextColor(color);
		
		if(device.getMode() != null) {
			((TextView)rootView.findViewById(R.id.text_mode)).setText(device.getMode().toString());
		} else {
			((TextView)rootView.findViewById(R.id.text_mode)).setText("");
		}
		
		if(device.getFanMode() != null) {
			((TextView)rootView.findViewById(R.id.text_fan)).setText(device.getFanMode().toString());
		} else {
			((TextView)rootView.findViewById(R.id.text_fan)).setText("");
		}
		
        // Energy-save modes check the same radio as their base mode; a null mode, or a mode
        // without a radio such as Ignore, clears the group. The group's listener sees these checks
        // and ignores them because updating is true.
        RadioGroup modeGroup = ((RadioGroup)rootView.findViewById(R.id.group_thermostat_mode));
        if(modeGroup != null) {
            if(device.getMode() != null) {
                if(radioIdForMode(device.getMode()) != null) {
                    modeGroup.check(radioIdForMode(device.getMode()));
                } else {
                    modeGroup.clearCheck();
                }
            } else {
                modeGroup.clearCheck();
            }
        }

        // An unknown energy-saving or fan state is drawn as off.
        if(device.isEnergySaving() != null) {
            if(energySaveOn != null) {energySaveOn.setChecked(device.isEnergySaving());}
        	if(energySaveOff != null) {energySaveOff.setChecked(!device.isEnergySaving());}
        } else {
        	if(energySaveOn != null) {energySaveOn.setChecked(false);}
        	if(energySaveOff != null) {energySaveOff.setChecked(true);}
        }

        if(device.isFanOn() != null) {
            if(fanOn != null) {fanOn.setChecked(device.isFanOn());}
            if(fanOff != null) {fanOff.setChecked(!device.isFanOn());}
        } else {
            if(fanOn != null) {fanOn.setChecked(false);}
            if(fanOff != null) {fanOff.setChecked(true);}
        }

        applyDeviceState(device);
    }

    /**
     * Switches the mode group, the energy-save and fan radios and all four stepper buttons at
     * once, and is called with false before each command. Alpha is left alone here. During
     * update(), applyDeviceState resets each of these except the group view itself, whose radios
     * it sets one by one.
     */
    void setControlsEnabled(Boolean enabled) {
    	if(rootView.findViewById(R.id.group_thermostat_mode) != null) {
    		rootView.findViewById(R.id.group_thermostat_mode).setEnabled((enabled));
    	}
        if(energySaveOff != null) {
        	energySaveOff.setEnabled(enabled);	
        }
    	
        if(energySaveOn != null) {
        	energySaveOn.setEnabled(enabled);
        } 
        if(fanOff != null) {
        	fanOff.setEnabled(enabled);
        }
    	
        if(fanOn != null) {
        	fanOn.setEnabled(enabled);
        }
        
        View heatControls = rootView.findViewById(R.id.plus_minus_heat);
        if(heatControls != null) {
        	heatControls.findViewById(R.id.minus_button).setEnabled(enabled);
        	heatControls.findViewById(R.id.plus_button).setEnabled(enabled);
        }
        View coolControls = rootView.findViewById(R.id.plus_minus_cool);
        if(coolControls != null) {
        	coolControls.findViewById(R.id.minus_button).setEnabled(enabled);
        	coolControls.findViewById(R.id.plus_button).setEnabled(enabled);
        }
    }
    
    /**
     * Returns null for a null mode and for any mode without a case, such as Ignore; energy-save
     * modes share the radio of their base mode.
     */
    private Integer radioIdForMode(ThermostatMode mode) {
    	Integer modeId = null;
    	
    	if(mode != null) {
    		switch(mode) {
	    		case Auto:
	    			modeId = R.id.rb_auto;
	    			break;
	    		case Cool:
                        case EnergySaveCool:
	    			modeId = R.id.rb_cool;
	    			break;
	    		case Heat:
                        case EnergySaveHeat:
	    			modeId = R.id.rb_heat;
	    			break;
	    		case Off:
	    			modeId = R.id.rb_off;
	    			break;
	    		default:
	    			break;
    		}
    	}
    	return modeId;
    }
    
    /**
     * Reverse of radioIdForMode, except that cool and heat take their energy-save variant when the
     * energySaveOn radio is checked, and rb_ignore maps to Ignore. Example: rb_heat with
     * energySaveOn checked gives EnergySaveHeat. Any other id returns null.
     */
    ThermostatMode modeForRadioId(int id) {
        Boolean selected = energySaveOn.isChecked();
    	ThermostatMode mode = null;
    	if (id == R.id.rb_off) {
    		mode = ThermostatMode.Off;
    	} else if(id == R.id.rb_auto) {
    		mode = ThermostatMode.Auto;
    	}  else if(id == R.id.rb_ignore) {
    		mode = ThermostatMode.Ignore;
    	}  else if(id == R.id.rb_cool){
            if (selected) {
                mode = ThermostatMode.EnergySaveCool;
            } else {
                mode = ThermostatMode.Cool;
            }
        } else if(id == R.id.rb_heat) {
            if (selected) {
                mode = ThermostatMode.EnergySaveHeat;
            } else {
                mode = ThermostatMode.Heat;
            }
        }
        return mode;
    }

    /**
     * Enables each mode radio only if the thermostat supports that mode, then sets the other
     * controls by the current mode. Cool modes allow only the cool stepper, heat modes only the
     * heat stepper, Auto both and Off neither. In cool and heat modes the energy-save radios
     * follow support for the matching energy-save mode.
     */
    private void applyDeviceState(Thermostat t) {
        setRadioEnabled(R.id.rb_heat, t.supportsMode(ThermostatMode.Heat));
        setRadioEnabled(R.id.rb_cool, t.supportsMode(ThermostatMode.Cool));
        setRadioEnabled(R.id.rb_auto, t.supportsMode(ThermostatMode.Auto));
        setRadioEnabled(R.id.rb_off, t.supportsMode(ThermostatMode.Off));
        // The fan radios stay enabled in every branch except the last, Off included.
        if (ThermostatMode.EnergySaveCool.equals(t.getMode()) ||
                ThermostatMode.Cool.equals(t.getMode())) {
            setViewEnabled(energySaveOff, t.supportsMode(ThermostatMode.EnergySaveCool));
            setViewEnabled(energySaveOn, t.supportsMode(ThermostatMode.EnergySaveCool));
            View heatControls = rootView.findViewById(R.id.plus_minus_heat);
            if (heatControls != null) {
                setViewEnabled(heatControls.findViewById(R.id.plus_button), false);
                setViewEnabled(heatControls.findViewById(R.id.minus_button), false);
            }

            View coolControls = rootView.findViewById(R.id.plus_minus_cool);
            if (coolControls != null) {
                setViewEnabled(coolControls.findViewById(R.id.plus_button), true);
                setViewEnabled(coolControls.findViewById(R.id.minus_button), true);
            }
            setViewEnabled(fanOff, true);
            setViewEnabled(fanOn, true);
        } else if (ThermostatMode.EnergySaveHeat.equals(t.getMode()) ||
                ThermostatMode.Heat.equals(t.getMode())) {
            setViewEnabled(energySaveOff,  t.supportsMode(ThermostatMode.EnergySaveHeat));
            setViewEnabled(energySaveOn,  t.supportsMode(ThermostatMode.EnergySaveHeat));
            View heatControls = rootView.findViewById(R.id.plus_minus_heat);
            if (heatControls != null) {
                setViewEnabled(heatControls.findViewById(R.id.plus_button), true);
                setViewEnabled(heatControls.findViewById(R.id.minus_button), true);
            }

            View coolControls = rootView.findViewById(R.id.plus_minus_cool);
            if (coolControls != null) {
                setViewEnabled(coolControls.findViewById(R.id.plus_button), false);
                setViewEnabled(coolControls.findViewById(R.id.minus_button), false);
            }
            setViewEnabled(fanOff, true);
            setViewEnabled(fanOn, true);
        } else if (ThermostatMode.Auto.equals(t.getMode())){
            setViewEnabled(energySaveOff, true);
            setViewEnabled(energySaveOn,  true);
            View heatControls = rootView.findViewById(R.id.plus_minus_heat);
            if (heatControls != null) {
                setViewEnabled(heatControls.findViewById(R.id.plus_button), true);
                setViewEnabled(heatControls.findViewById(R.id.minus_button), true);
            }

            View coolControls = rootView.findViewById(R.id.plus_minus_cool);
            if (coolControls != null) {
                setViewEnabled(coolControls.findViewById(R.id.plus_button), true);
                setViewEnabled(coolControls.findViewById(R.id.minus_button), true);
            }
            setViewEnabled(fanOff, true);
            setViewEnabled(fanOn, true);
        } else if(ThermostatMode.Off.equals(t.getMode())) {
            setViewEnabled(energySaveOff, false);
            setViewEnabled(energySaveOn,  false);
            View heatControls = rootView.findViewById(R.id.plus_minus_heat);
            if (heatControls != null) {
                setViewEnabled(heatControls.findViewById(R.id.plus_button), false);
                setViewEnabled(heatControls.findViewById(R.id.minus_button), false);
            }

            View coolControls = rootView.findViewById(R.id.plus_minus_cool);
            if (coolControls != null) {
                setViewEnabled(coolControls.findViewById(R.id.plus_button), false);
                setViewEnabled(coolControls.findViewById(R.id.minus_button), false);
            }
            setViewEnabled(fanOff, true);
            setViewEnabled(fanOn, true);
        } else {
            setViewEnabled(energySaveOff, false);
            setViewEnabled(energySaveOn,  false);
            View heatControls = rootView.findViewById(R.id.plus_minus_heat);
            if (heatControls != null) {
                setViewEnabled(heatControls.findViewById(R.id.plus_button), false);
                setViewEnabled(heatControls.findViewById(R.id.minus_button), false);
            }

            View coolControls = rootView.findViewById(R.id.plus_minus_cool);
            if (coolControls != null) {
                setViewEnabled(coolControls.findViewById(R.id.plus_button), false);
                setViewEnabled(coolControls.findViewById(R.id.minus_button), false);
            }
            setViewEnabled(fanOff, false);
            setViewEnabled(fanOn, false);
        }
    }

    /**
     * Dims the control through setViewEnabled, and an id not found in the layout is ignored.
     */
    private void setRadioEnabled(int id, boolean enabled) {
        setViewEnabled(rootView.findViewById(id), enabled);
    }

    // Disabled controls are dimmed as well as made non-interactive.
    private void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            if (enabled) {
                view.setAlpha(1);
            } else {
                view.setAlpha((float)0.3);
            }
        }
    }

}
