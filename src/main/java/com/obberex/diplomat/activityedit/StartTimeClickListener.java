package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.model.ActivityType;

class StartTimeClickListener implements View.OnClickListener
{
	final ChooseActivityStartFragment fragment;
	
	StartTimeClickListener(ChooseActivityStartFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		// The type is set before openStep, which refuses to navigate without one.
		this.fragment.model.setType(ActivityType.timer);
		this.fragment.openStep(ChooseActivityStartFragment.STEP_TIME);
	}
}
