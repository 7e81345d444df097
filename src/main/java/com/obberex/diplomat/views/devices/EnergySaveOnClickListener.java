/*
 * Click handler for the energy-save on radio; it asks the thermostat view to turn energy saving
 * on.
 */
package com.obberex.diplomat.views.devices;

import android.view.View;

class EnergySaveOnClickListener implements View.OnClickListener {
	final ThermostatView view;
	
	EnergySaveOnClickListener(ThermostatView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		view.setEnergySaving(true);
	}

}
