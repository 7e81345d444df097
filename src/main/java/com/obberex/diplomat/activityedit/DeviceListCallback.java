/*
 * Takes the result of the trigger-devices request started by RefineDeviceFragment and turns it
 * into that fragment's list. onSuccess reads the JSON array at results[2] and looks up each
 * entry's id in the session hub. It keeps devices that are neither the sunrise/sunset service nor
 * the core controller, stores them in the fragment's triggerDevices and sets a new
 * DeviceListAdapter on its deviceList. The click listener it attaches reaches the fragment through
 * this object. Start and failure events do nothing.
 */
package com.obberex.diplomat.activityedit;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.obberex.diplomat.adapters.DeviceListAdapter;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.model.DeviceType;
import com.obberex.diplomat.models.HubDevice;

class DeviceListCallback implements ResultCallback
{
	final RefineDeviceFragment owner;
	
	DeviceListCallback(RefineDeviceFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onFailure(Object... results)
	{
		// No current error handling
	}

	@Override
	public void onSuccess(Object... results)
	{
		Log.d("Diplo/AB/UTD", "Got trigger devices");
        // The device array is the third result. A null array still leads to an empty list and an
        // adapter, so the screen shows no rows.
        JSONArray devices = (JSONArray)results[2];
        
        // Replaced on each success; DeviceItemClickListener reads it at tap time, so taps search
        // the latest list.
        owner.triggerDevices = new ArrayList<HubDevice>();
        if (devices != null)
        {
	        for (int i = 0; i < devices.length(); i++)
	        {
	        	JSONObject trigger = devices.optJSONObject(i);
	        	// optInt gives 0 when the entry has no usable "id" value.
	        	Integer triggerId = trigger.optInt("id");
	        	if (triggerId != null || triggerId == 0)
	        	{
	        		// Ids the hub does not know return null and are left out.
	        		HubDevice dm = owner.getApp().getSession().getHub().getDevice(triggerId);
	        		if (dm != null && dm.getDeviceType() != DeviceType.DeviceSunriseSunsetService && dm.getDeviceType() != DeviceType.ObberexCoreController)
	        		{
	        			owner.triggerDevices.add(dm);
	        		}
	        	}
	        }
        }
        else
        {
        	Log.d("Diplo/RDSF/OPA", "couldn't get a list of trigger devices");
        }
        owner.adapter = new DeviceListAdapter(owner.getActivity(), 
                owner.triggerDevices,
                false,
                true, 
                new DeviceItemClickListener(this));
        owner.deviceList.setAdapter(owner.adapter);
	}

	@Override
	public void onStart(Object... results)
	{
		// no progress needed
	}
}
