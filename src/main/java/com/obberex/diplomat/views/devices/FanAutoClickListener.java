/*
 * Click handler for the fan auto radio; it asks the thermostat view for the fan not to be on.
 */
package com.obberex.diplomat.views.devices;

import android.view.View;

class FanAutoClickListener implements View.OnClickListener {
	final ThermostatView view;
	
	FanAutoClickListener(ThermostatView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		view.setFanOn(false);
	}
}
