package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.model.ActivityType;

/**
 * The "button" tile: the user starts the activity; the next step picks its devices.
 */
class ButtonStartClickListener implements View.OnClickListener {
	final ChooseActivityStartFragment fragment;

	ButtonStartClickListener(ChooseActivityStartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.model.setType(ActivityType.button);
		this.fragment.openStep(ChooseActivityStartFragment.STEP_DEVICES);
	}
}
