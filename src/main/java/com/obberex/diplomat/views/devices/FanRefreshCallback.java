/*
 * Completion handler for the device refresh that FanCallback starts when the fan state still
 * differs from the request; either outcome redraws the thermostat view.
 */
package com.obberex.diplomat.views.devices;

import com.obberex.diplomat.callbacks.ResultCallback;

class FanRefreshCallback implements ResultCallback {
	final FanCallback parent;
	
	FanRefreshCallback(FanCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void onStart(Object... result) {
		
	}

	@Override
	public void onSuccess(Object... varArgs) {
		parent.view.update();		
	}

	@Override
	public void onFailure(Object... varArgs) {
		parent.view.update();		
	}
	
}
