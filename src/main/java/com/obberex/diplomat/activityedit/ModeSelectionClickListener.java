package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.fragments.BaseFragment;
import com.obberex.diplomat.modedetails.ActivityModesFragment;
import com.obberex.diplomat.model.ActivityType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.DeviceModel2;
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
		// Runs only when building a new activity. While editing, the click does nothing.
		if (!owner.activity.isEditing())
		{
			// The list is cleared first so that repeated clicks don't add the same devices twice.
			owner.activity.clearActivityDevices();
			
			for (Device device : owner.devices)
			{
				if (device instanceof DeviceModel2) 
				{
					DeviceModel2 dm = (DeviceModel2)device;
					owner.activity.addActivityDevice(dm.getActivityDevice());
				}
				else if (device instanceof Thermostat) 
				{
					owner.activity.addActivityDevice(((Thermostat)device).getActivityDeviceState());
				}
			}

			// Button activities get the button fragment. Every other type goes to the modes
			// screen.
			if (owner.activity.getType() != ActivityType.button)
			{
				ActivityModesFragment f = new ActivityModesFragment(owner.activity, owner.getStepName(), owner.initialized);
				f.setTitle((CharSequence) "Modes");
				// The title is used as both the fragment tag and the back-stack name.
				String tag = f.getTitle().toString();
				
				owner.getActivity().getSupportFragmentManager().beginTransaction()
					.add(R.id.frame_content, f, tag).addToBackStack(tag).commit();
				// Runs the transaction now instead of on a later main-loop pass.
				owner.getActivity().getSupportFragmentManager().executePendingTransactions();
			}
			else
			{
				BaseFragment f = new ActivityButtonFragment(owner.activity, owner.getStepName(), owner.initialized);
				f.setTitle((CharSequence)owner.getResources().getString(R.string.fragment_title_select_mode));
				f.setSubtitle(null);
				
				String tag = f.getTitle().toString();
				owner.getActivity().getSupportFragmentManager().beginTransaction()
					.add(R.id.frame_content, f, tag).addToBackStack(tag).commit();
				owner.getActivity().getSupportFragmentManager().executePendingTransactions();				
			}
		}
	}
}
