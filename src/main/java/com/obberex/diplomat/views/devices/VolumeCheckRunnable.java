package com.obberex.diplomat.views.devices;

/**
 * Shows the device's state again (after a run of volume presses).
 */
class VolumeCheckRunnable implements Runnable {

	final AudioViewFactory.AudioSliderView view;

	VolumeCheckRunnable(AudioViewFactory.AudioSliderView view) {
		this.view = view;
	}

	public void run() {
		view.onUpdate();
	}
}
