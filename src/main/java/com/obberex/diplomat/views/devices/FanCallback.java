/*
 * Completion handler for the fan toggle sent by ThermostatView.setFanOn. Success and failure both
 * compare the device's fan state with the requested one. A mismatch starts a device refresh that
 * FanRefreshCallback answers with a redraw, and a match redraws at once.
 */
package com.obberex.diplomat.views.devices;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;

class FanCallback implements ResultCallback {
	final ThermostatView view;
	final boolean targetState;
	
	FanCallback(ThermostatView view, boolean targetState) {
		this.view = view;
		this.targetState = targetState;
	}
	
	@Override
	public void onStart(Object... result) {
		
	}

	@Override
	public void onSuccess(Object... varArgs) {
		this.onFanApplied(varArgs);		
	}

	@Override
	public void onFailure(Object... varArgs) {
		this.onFanApplied(varArgs);		
	}
	
	private void onFanApplied(Object... parameter) {
        if (view.device.isFanOn().booleanValue() != targetState) {
          DiplomatApplication.getInstance().getController().getDeviceManager().refresh(DiplomatApplication.getInstance(), new FanRefreshCallback(this));
        } else {
          view.update();
        }
	}
}
