/*
 * Records an analytics event for the grab-settings button, then asks the owning
 * DefineSettingsFragment to reload its devices.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.staples.R;

/**
 * Click listener for grab settings button
 *
 */
class GrabSettingsClickListener implements View.OnClickListener
{
	final DefineSettingsFragment owner;
	
	GrabSettingsClickListener(DefineSettingsFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.getApp().trackEvent(R.string.analytics_cat_activities, R.string.analytics_press_activitycreate_grabsettings);
		owner.reloadDevices();
	}
}
