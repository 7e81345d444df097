package com.obberex.diplomat.views.devices;

import android.widget.CompoundButton;

/**
 * The box is checked while the device is paused: checking it pauses, clearing it plays. Changes
 * made while the view shows the model are not sent.
 */
class PlayPauseListener implements CompoundButton.OnCheckedChangeListener {

	final AudioViewFactory.AudioSliderView view;

	PlayPauseListener(AudioViewFactory.AudioSliderView view) {
		this.view = view;
	}

	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (!view.updatingViews) {
			view.audioDriver.setPlaying(!isChecked, null);
		}
	}
}
