package com.obberex.diplomat.views.devices;

import android.widget.SeekBar;

/**
 * A plain volume bar: the level goes out when the bar is let go.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final AudioViewFactory.AudioSliderView view;

	SeekBarListener(AudioViewFactory.AudioSliderView view) {
		this.view = view;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		if (!view.updatingViews) {
			view.setVolume(seekBar.getProgress());
		}
	}
}
