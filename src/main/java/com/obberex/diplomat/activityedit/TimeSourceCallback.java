/*
 * Finishes the sunrise or sunset choice once the time source's device models have loaded. On
 * success it copies the value of the loaded model whose id matches the activity's trigger model.
 * It then sets the time source as the trigger device and opens trigger selection. On failure it
 * shows a toast instead.
 */
package com.obberex.diplomat.activityedit;

import android.widget.Toast;

import java.util.ArrayList;

import com.obberex.diplomat.callbacks.AuthListener;
import com.obberex.diplomat.models.DeviceModel;
import com.obberex.diplomat.models.HubDevice;

class TimeSourceCallback implements AuthListener
{
	final RefineTimeFragment owner;
	final HubDevice device;
	
	TimeSourceCallback(RefineTimeFragment owner, HubDevice device)
	{
		this.owner = owner;
		this.device = device;
	}
	
	@Override
	public void onSuccess(Object object)
	{
		// The success result must be an ArrayList of DeviceModel.
		applyTimeSourceUpdates((ArrayList<DeviceModel>)object);
	}

	@Override
	public void onFailure(Object object)
	{
		showTimeSourceError((Boolean) object);
	}
	
	public void applyTimeSourceUpdates(ArrayList<DeviceModel> models)
	{
        // Copy the matching model's value onto the activity's trigger model.
    	DeviceModel triggerModel = owner.model.getTriggerModel();
    	for (DeviceModel model : models)
    	{
    		// If no model matches, the trigger model keeps its old value and the flow still goes
    		// on. If several match, the last one's value is kept.
    		if (model.getModelId() == triggerModel.getModelId())
    		{
    			triggerModel.setValue(model.getValue());
    		}
    	}
        owner.model.setTriggerDevice(device);
        owner.showTriggerSelection();
	}
	
	public void showTimeSourceError(Boolean value)
	{
		Toast.makeText(owner.getActivity(), "Sorry. We couldn't find our time source!", Toast.LENGTH_LONG).show();
	}
}
