/*
 * Logs an analytics event, then tries out each device on the settings step. For each one it builds
 * a controller with a remote connection and applies its state.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.staples.R;

/**
 * Click listener for the "Test Settings" button
 *
 */
class TestSettingsClickListener implements View.OnClickListener
{
	final DefineSettingsFragment owner;
	
	TestSettingsClickListener(DefineSettingsFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.getApp().trackEvent(R.string.analytics_cat_activities, R.string.analytics_press_activitycreate_testsettings);
		for (Device d : owner.devices)
		{
			DeviceController controller = owner.getDeviceViewFactory().createController(d,ConnectionType.REMOTE);
			// Devices the factory returns no controller for are skipped; the others get applyState
			// in list order.
			if (controller != null)
			{
				controller.applyState();
			}
		}
	}
}
