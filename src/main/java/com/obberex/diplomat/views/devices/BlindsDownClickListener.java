/*
 * Click handler that sends the down command through the blinds view's controller, handing it the
 * view's listener for the result.
 */
package com.obberex.diplomat.views.devices;

import android.view.View;

/**
 * Sends the blinds' down command.
 */
class BlindsDownClickListener implements View.OnClickListener {

	final BlindsViewFactory.BlindsControlView view;

	BlindsDownClickListener(BlindsViewFactory.BlindsControlView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.controller.down(view.listener);
	}
}
