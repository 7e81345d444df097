/*
 * Applies the settings step's current devices to an activity that is already saved, then closes
 * the wizard. It removes the model's activity devices whose protocol is Z-Wave or the
 * device-state-document protocol. It then adds fresh entries built from the owner's HubDevice and
 * Thermostat items. For an unsaved activity the click does nothing.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.model.Protocol;
import com.obberex.diplomat.models.ActivityDevice;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.Thermostat;

/**
 * Click listener that stores the current device settings on an activity being edited and closes the wizard.
 *
 */
class SaveSettingsClickListener implements View.OnClickListener
{
	final DefineSettingsFragment owner;
	
	SaveSettingsClickListener(DefineSettingsFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		if (owner.model.isSaved())
		{
			// Copying to an array first lets the loop remove entries from the model without
			// iterating over the list it is changing.
			ActivityDevice[] devices = owner.model.getActivityDevices()
					.toArray(new ActivityDevice[owner.model.getActivityDevices().size()]);
			for (ActivityDevice ad : devices)
			{
				// Protocol ids are compared with enum ordinals, so stored ids must follow the
				// Protocol declaration order. Entries of any other protocol are kept.
				if (ad.getProtocolId() == Protocol.ZWAVE.ordinal() || ad.getProtocolId() == Protocol.DEVICESTATEDOC.ordinal())
				{
					owner.model.removeActivityDevice(ad);
				}
			}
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
			
			owner.closeWizard(owner.getActivity());
		}
	}
}
