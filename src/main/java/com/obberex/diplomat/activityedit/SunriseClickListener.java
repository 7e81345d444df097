/*
 * Marks the activity as device-triggered, uses the model's sunrise model as the trigger model, and
 * hands over to pickTimeSource to find the hub's time source.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.model.ActivityType;

/**
 * Click listener for sunrise button on refine time fragment.
 *
 */
class SunriseClickListener implements View.OnClickListener
{
	final RefineTimeFragment owner;
	
	SunriseClickListener(RefineTimeFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.model.setType(ActivityType.device);
		owner.model.setTriggerModel(owner.model.getSunriseModel());
		owner.pickTimeSource();
	}
}
