/*
 * Third of seven wizard steps; here the user picks the device that triggers the activity.
 * onCreateView inflates the list and starts an AdapterLoadTask for the trigger-devices request.
 * DeviceListCallback later fills triggerDevices and sets adapter on deviceList.
 * DeviceItemClickListener reads triggerDevices on each tap.
 */
package com.obberex.diplomat.activityedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obberex.diplomat.adapters.DeviceListAdapter;
import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.tasks.AdapterLoadTask;

import java.util.ArrayList;

/**
 * Fragment for selecting the specific device that will trigger an activity.
 *
 */
public class RefineDeviceFragment extends ActivityEditorFragment
{
	/**
	 * Package-private so DeviceListCallback can set it when the load succeeds.
	 */
	DeviceListAdapter adapter;
	/**
	 * Assigned before the load task starts, because the callback sets the adapter on it.
	 */
	ListView deviceList;
	/**
	 * Null until the first successful load.
	 */
	ArrayList<HubDevice> triggerDevices;
	
	public RefineDeviceFragment()
	{
		super();
	}
	public RefineDeviceFragment(ActivityModel activity, String stepName)
	{
		super(activity);
		setCurrentStep(3);
		setStepCount(7);
		setStepMode(2);
		setStepName(stepName);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_refine_device_selection, container, false);
		deviceList = (ListView)view.findViewById(R.id.list_refinedevice_devices);
		
        // Fill in our list of devices.
        new AdapterLoadTask(getApp(),
							ActionRequestFactory.getTriggerDevicesRequest(),
							new DeviceListCallback(this)).execute();
		// The view is returned with an empty list; rows appear once the callback runs.
		return view;
	}
}
