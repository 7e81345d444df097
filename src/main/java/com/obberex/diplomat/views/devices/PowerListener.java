package com.obberex.diplomat.views.devices;

import android.widget.RadioGroup;

import com.obberex.diplomat.staples.R;

/**
 * Switches the device on or off. Changes made while the view shows the model are not sent.
 */
class PowerListener implements RadioGroup.OnCheckedChangeListener {

	final AudioViewFactory.AudioSliderView view;

	PowerListener(AudioViewFactory.AudioSliderView view) {
		this.view = view;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (!view.updatingViews) {
			view.audioDriver.setPower(checkedId == R.id.on, null);
		}
	}
}
