package com.obberex.diplomat.views.devices;

import android.support.v4.app.FragmentActivity;

import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.DeviceModel2;

/**
 * Views for security partitions: the base factory's row and detail (icon, name, state). The app
 * sends a partition no commands, so it has no controller and is read-only.
 */
public class SecurityPartitionViewFactory extends BaseDeviceViewFactory {

	public SecurityPartitionViewFactory(FragmentActivity activity) {
		super(activity);
	}

	@Override
	public DeviceController createController(Device device, ConnectionType connectionType) {
		return null;
	}

	@Override
	public boolean isReadOnly(DeviceModel2 device) {
		return true;
	}

	@Override
	public boolean isDeviceSupported(DeviceModel2 device) {
		return true;
	}

	@Override
	public boolean isDeviceVisible(DeviceModel2 device) {
		return true;
	}
}
