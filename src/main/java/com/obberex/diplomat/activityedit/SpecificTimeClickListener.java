package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.model.ActivityType;

/**
 * Click listener for "specific time" button on refine time fragment.
 *
 */
class SpecificTimeClickListener implements View.OnClickListener
{
	final RefineTimeFragment owner;
	
	SpecificTimeClickListener(RefineTimeFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		// The activity runs on a timer.
		owner.model.setType(ActivityType.timer);
		// Timer activities go straight to trigger selection without loading any time source
		// models.
		owner.showTriggerSelection();
	}
}
