/*
 * Handles a tap on a row of the trigger-device list. It matches the tapped row's device by id
 * against the owning fragment's triggerDevices and stores the match as the model's trigger device.
 * It then pushes the trigger-selection step onto the back stack. It reaches the fragment through
 * the DeviceListCallback that created it.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.adapters.DeviceListAdapter;
import com.obberex.diplomat.adapters.SingleClickListener;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.staples.R;

class DeviceItemClickListener extends SingleClickListener
{
	final DeviceListCallback owner;
	
	DeviceItemClickListener(DeviceListCallback owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onSingleClick(View v)
	{
		// Rows without an ItemTag are ignored. A row with no device keeps the id -1 and is
		// compared like any other id.
		DeviceListAdapter.ItemTag tag = (DeviceListAdapter.ItemTag)v.getTag();
		if (tag != null)
		{
			Device deviceItem = tag.item.getDevice();
			Integer deviceItemId = -1;
			if (deviceItem != null)
			{
				deviceItemId = deviceItem.getId();
			}
			for (HubDevice device : owner.owner.triggerDevices)
			{
				// The first device whose "id" attribute equals the tapped id is used; the return
				// below stops the search there.
				if (device.getAttribute("id") != null && device.getAttribute("id").equals(deviceItemId))
				{
					owner.owner.model.setTriggerDevice(device);
					SetupStepFragment f = new SelectTriggerFragment(owner.owner.model, owner.owner.getStepName(), true);
					f.setStepName(owner.owner.getResources().getString(R.string.fragment_title_choose_device_for_activity));
					f.setSubtitle(null);
					String tagString = f.getTitle().toString();
					owner.owner.getActivity().getSupportFragmentManager().beginTransaction()
						.add(R.id.frame_content, f, tagString).addToBackStack(tagString).commit();
					// Runs the committed transaction at once instead of leaving it queued.
					owner.owner.getActivity().getSupportFragmentManager().executePendingTransactions();
					// The target has already been updated.
					reset();
					return;
				}
			}	
		}
	}
};
