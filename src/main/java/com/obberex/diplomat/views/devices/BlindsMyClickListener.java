package com.obberex.diplomat.views.devices;

import android.view.View;

/**
 * Sends the blinds' my command: to the motor's preset position.
 */
class BlindsMyClickListener implements View.OnClickListener {

	final BlindsViewFactory.BlindsControlView view;

	BlindsMyClickListener(BlindsViewFactory.BlindsControlView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.controller.my(view.listener);
	}
}
