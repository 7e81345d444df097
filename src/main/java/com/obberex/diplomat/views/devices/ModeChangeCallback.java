/*
 * Completion handler for the mode command sent by ModeChangeListener. Success and failure are
 * treated alike: when the device's mode still differs from the requested one, a device refresh
 * starts and ModeRefreshCallback redraws afterwards; otherwise the view redraws at once.
 */
package com.obberex.diplomat.views.devices;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.model.ThermostatMode;

class ModeChangeCallback implements ResultCallback {
	final ModeChangeListener listener;
	final ThermostatMode mode;
	
	ModeChangeCallback(ModeChangeListener listener, ThermostatMode mode) {
		this.listener = listener;
		this.mode = mode;
	}

	@Override
	public void onStart(Object... varArgs) {

	}

	@Override
	public void onSuccess(Object... varArgs) {
		this.onModeApplied(varArgs);
	}

	@Override
	public void onFailure(Object... varArgs) {
		this.onModeApplied(varArgs);		
	}
	
	private void onModeApplied(Object... parameter) {
		// Compares ordinals, so a request for EnergySaveCool counts as unmet while the device
		// still reports Cool, and a refresh follows.
		if (listener.view.device.getMode().ordinal() != mode.ordinal()) {
           DiplomatApplication.getInstance().getController().getDeviceManager().refresh(DiplomatApplication.getInstance(), new ModeRefreshCallback(this));
        } else {
           listener.view.update();
        }        		
	}
			
}
