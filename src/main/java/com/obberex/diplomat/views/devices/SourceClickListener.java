/*
 * Posts the view's source runnable to its handler instead of opening the source dialog inside the
 * click itself.
 */
package com.obberex.diplomat.views.devices;

import android.view.View;

/**
 * Opens the list of the device's sources.
 */
class SourceClickListener implements View.OnClickListener {

	final AudioViewFactory.AudioSliderView view;

	SourceClickListener(AudioViewFactory.AudioSliderView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.handler.post(view.sourceRunnable);
	}
}
