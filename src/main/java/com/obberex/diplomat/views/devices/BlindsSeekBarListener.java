package com.obberex.diplomat.views.devices;

import android.widget.SeekBar;

/**
 * Shows the position while the bar is dragged and sends it when the bar is let go; the view
 * follows the state the hub then reports.
 */
class BlindsSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final BlindsViewFactory.BlindsSeekBarView view;

	BlindsSeekBarListener(BlindsViewFactory.BlindsSeekBarView view) {
		this.view = view;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && view.positionText != null) {
			view.positionText.setText(Integer.toString(progress));
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		view.controller.setPosition(seekBar.getProgress(), null);
	}
}
