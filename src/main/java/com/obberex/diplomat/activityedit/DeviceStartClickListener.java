package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.model.ActivityType;

/**
 * The "device" tile: a device starts the activity; the next step picks it.
 */
class DeviceStartClickListener implements View.OnClickListener {
	final ChooseActivityStartFragment fragment;

	DeviceStartClickListener(ChooseActivityStartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.model.setType(ActivityType.device);
		this.fragment.openStep(ChooseActivityStartFragment.STEP_DEVICE);
	}
}
