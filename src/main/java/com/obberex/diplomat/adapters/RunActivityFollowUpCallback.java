package com.obberex.diplomat.adapters;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;

/**
 * The follow up response for a manual run; hides the progress indicator when done.
 * 
 */
class RunActivityFollowUpCallback implements ResultCallback {

	final RunActivityCallback owner;

	RunActivityFollowUpCallback(RunActivityCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onStart(Object... args) {
		// Ignore
	}

	@Override
	public void onSuccess(Object... args) {
		// Result and error both hide the indicator, whatever the controller run returned.
		DiplomatApplication.getInstance().getProgressIndicator().hide();
	}

	@Override
	public void onFailure(Object... args) {
		DiplomatApplication.getInstance().getProgressIndicator().hide();
	}

}
