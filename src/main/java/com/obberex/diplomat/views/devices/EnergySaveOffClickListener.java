/*
 * Click handler for the energy-save off radio; it asks the thermostat view to turn energy saving
 * off.
 */
package com.obberex.diplomat.views.devices;

import android.view.View;

class EnergySaveOffClickListener implements View.OnClickListener {
	final ThermostatView view;
	
	EnergySaveOffClickListener(ThermostatView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		view.setEnergySaving(false);
	}

}
