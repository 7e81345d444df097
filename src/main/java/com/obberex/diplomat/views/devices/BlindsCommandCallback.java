package com.obberex.diplomat.views.devices;

import com.obberex.diplomat.callbacks.ResultCallback;

/**
 * Redraws the blinds' buttons view once its command is answered, from the state the hub now
 * reports (unchanged when the command was refused).
 */
class BlindsCommandCallback implements ResultCallback {

	final BlindsViewFactory.BlindsControlView view;

	BlindsCommandCallback(BlindsViewFactory.BlindsControlView view) {
		this.view = view;
	}

	public void onStart(Object... args) {
	}

	public void onSuccess(Object... args) {
		view.updateIcons();
	}

	public void onFailure(Object... args) {
		view.updateIcons();
	}
}
