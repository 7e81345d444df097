package com.obberex.diplomat.views.devices;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;

/**
 * Success and failure are handled alike. Like FanCallback, it refreshes device state while the
 * local flag still differs from the target and redraws at once when it matches.
 */
class EnergySaveCallback implements ResultCallback {
	final ThermostatView view;
	final boolean targetState;
	
	EnergySaveCallback(ThermostatView view, boolean targetState) {
		this.view = view;
		this.targetState = targetState;
	}

	@Override
	public void onStart(Object... result) {
		
 	}

	@Override
	public void onSuccess(Object... res) {
		this.onEnergySaveApplied(res);
	}

	@Override
	public void onFailure(Object... res) {
		this.onEnergySaveApplied(res);
		
	}
	
	private void onEnergySaveApplied(Object... result) {
        if (view.device.getEnergySavingEnabled() != targetState) {
           DiplomatApplication.getInstance().getController().getDeviceManager().refresh(DiplomatApplication.getInstance(), new EnergySaveRefreshCallback(this));
        } else {
           view.update();
        }
	}
}
