/*
 * Click handler that sends the up command through the blinds view's controller, handing it the
 * view's listener for the result.
 */
package com.obberex.diplomat.views.devices;

import android.view.View;

/**
 * Sends the blinds' up command.
 */
class BlindsUpClickListener implements View.OnClickListener {

	final BlindsViewFactory.BlindsControlView view;

	BlindsUpClickListener(BlindsViewFactory.BlindsControlView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.controller.up(view.listener);
	}
}
