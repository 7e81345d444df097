/*
 * Logs an analytics event for the revert-settings button, then has the owning
 * DefineSettingsFragment revert its devices.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.staples.R;

/**
 * Click listener for the revert settings button.
 *
 */
class RevertSettingsClickListener implements View.OnClickListener
{
	final DefineSettingsFragment owner;
	
	RevertSettingsClickListener(DefineSettingsFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.getApp().trackEvent(R.string.analytics_cat_activities, R.string.analytics_press_activitycreate_revertsettings);
		owner.revertDevices();
	}
}
