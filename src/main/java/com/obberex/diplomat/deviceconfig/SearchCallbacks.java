package com.obberex.diplomat.deviceconfig;

import com.obberex.diplomat.callbacks.CancelListener;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.util.Log;

/**
 * callbacks after the dialog completes -- these should "clean up" the process
 */
class SearchCallbacks implements ResultCallback {

	final CancelListener callback;
	final DeviceSearchFragment owner; 

	SearchCallbacks(DeviceSearchFragment owner, CancelListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	/**
	 * Marks the owner as cancelling while the dialog runs. Both onComplete and onCancelled clear
	 * the flag again.
	 */
	@Override
	public void onStart(Object... objects) {
		owner.cancelling = true;		
	}

	/**
	 * The search has stopped: this disables the done button, then runs the cancel listener if one
	 * was given.
	 */
	@Override
	public void onSuccess(Object... objects) {
		owner.searching = false;
		owner.cancelling = false;
		Log.d("/DSF/cancelSearch/UnTimed OPA", "About to call setViewEnabled");
		owner.setViewEnabled(owner.doneButton, false);
		if(callback != null) {
			callback.cancel();
		}
	}

	/**
	 * The search could not be stopped: it goes on, and the done button is enabled again.
	 */
	@Override
	public void onFailure(Object... objects) {
		owner.getHostActivity().getSession().trackEvent("FindDeviceCancel", null);
		owner.cancelling = false;
		owner.searching = true;
		Log.d("/DSF/cancelSearch/UnTimed OnCancelled", "About to call setViewEnabled");
		owner.setViewEnabled(owner.doneButton, true);
	}
}
