package com.obberex.diplomat.views.devices;

import android.view.View;

/**
 * Sets the volume to the device's maximum.
 */
class SetMaxListener implements View.OnClickListener {

	final AudioViewFactory.AudioSliderView view;

	SetMaxListener(AudioViewFactory.AudioSliderView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.setVolume(view.getMaxVolume());
	}
}
