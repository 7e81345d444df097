/*
 * Completion handler for the device refresh that EnergySaveCallback starts when the device's
 * energy-saving flag still differs from the target; success and failure both redraw the thermostat
 * view.
 */
package com.obberex.diplomat.views.devices;

import com.obberex.diplomat.callbacks.ResultCallback;

class EnergySaveRefreshCallback implements ResultCallback {
	final EnergySaveCallback parent;
	
	EnergySaveRefreshCallback(EnergySaveCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void onStart(Object... varArgs) {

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
