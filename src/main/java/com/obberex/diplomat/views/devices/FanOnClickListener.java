/*
 * Click handler for the fan on radio; it asks the thermostat view to switch the fan on.
 */
package com.obberex.diplomat.views.devices;

import android.view.View;

class FanOnClickListener implements View.OnClickListener {
	final ThermostatView view;
	
	FanOnClickListener(ThermostatView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		view.setFanOn(true);
	}
}
