package com.obberex.diplomat.views.devices;

import android.view.View;

/**
 * One step louder, up to the device's maximum; the view shows the device's volume again a moment
 * after the last press.
 */
class VolumeUpListener implements View.OnClickListener {

	final AudioViewFactory.AudioSliderView view;

	VolumeUpListener(AudioViewFactory.AudioSliderView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.setVolume(Math.min(view.volumeSeekBar.getProgress() + view.volumeStep, view.getMaxVolume()));
		view.resetDelayedUpdate();
	}
}
