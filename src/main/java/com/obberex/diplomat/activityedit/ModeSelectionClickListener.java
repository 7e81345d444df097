/*
 * Moves the wizard on from the device-settings step, but only for an activity that is not saved
 * yet. It rebuilds the model's activity-device list from the owner's current devices. It then
 * pushes the notification step for button activities, or the modes step for every other type. For
 * a saved activity the click does nothing.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.fragments.BaseFragment;
import com.obberex.diplomat.modedetails.ActivityModesFragment;
import com.obberex.diplomat.model.ActivityType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.Thermostat;
import com.obberex.diplomat.staples.R;

/**
 * Click listener for when we need to launch the mode selection UI
 *
 */
class ModeSelectionClickListener implements View.OnClickListener
{	
	final DefineSettingsFragment owner;
	
	ModeSelectionClickListener(DefineSettingsFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		if (!owner.model.isSaved())
		{
			// Clearing first means a repeated click does not add the same devices twice.
			owner.model.clearActivityDevices();
			
			// Only HubDevice and Thermostat entries add an activity device; any other Device type
			// is skipped.
			for (Device device : owner.devices)
			{
				if (device instanceof HubDevice) 
				{
					HubDevice dm = (HubDevice)device;
					owner.model.addActivityDevice(dm.getActivityDevice());
				}
				else if (device instanceof Thermostat) 
				{
					owner.model.addActivityDevice(((Thermostat)device).getActivityDeviceState());
				}
			}

			// Button activities go on to the notification step. Every other type goes to the
			// modes screen first.
			if (owner.model.getType() != ActivityType.button)
			{
				// owner.initialized is passed on unchanged to the next step.
				ActivityModesFragment f = new ActivityModesFragment(owner.model, owner.getStepName(), owner.initialized);
				f.setTitle("Modes");
				String tag = f.getTitle().toString();
				
				owner.getActivity().getSupportFragmentManager().beginTransaction()
					.add(R.id.frame_content, f, tag).addToBackStack(tag).commit();
				// Runs the transaction at once so the new step is attached before the click
				// returns.
				owner.getActivity().getSupportFragmentManager().executePendingTransactions();
			}
			else
			{
				BaseFragment f = new ActivityNotificationFragment(owner.model, owner.getStepName(), owner.initialized);
				f.setTitle(owner.getResources().getString(R.string.fragment_title_notifications));
				f.setSubtitle(null);
				
				String tag = f.getTitle().toString();
				owner.getActivity().getSupportFragmentManager().beginTransaction()
					.add(R.id.frame_content, f, tag).addToBackStack(tag).commit();
				owner.getActivity().getSupportFragmentManager().executePendingTransactions();				
			}
		}
	}
}
