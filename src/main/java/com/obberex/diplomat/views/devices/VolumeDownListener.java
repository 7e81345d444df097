package com.obberex.diplomat.views.devices;

import android.view.View;

/**
 * One step softer, down to the lowest volume; the view shows the device's volume again a moment
 * after the last press.
 */
class VolumeDownListener implements View.OnClickListener {

	final AudioViewFactory.AudioSliderView view;

	VolumeDownListener(AudioViewFactory.AudioSliderView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.setVolume(Math.max(view.volumeSeekBar.getProgress() - view.volumeStep, view.minVolume));
		view.resetDelayedUpdate();
	}
}
