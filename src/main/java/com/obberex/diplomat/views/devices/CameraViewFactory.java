package com.obberex.diplomat.views.devices;

import android.support.v4.app.FragmentActivity;

import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;

/**
 * Views for IP video cameras: the base factory's row and detail (icon, name, state). The app
 * sends a camera no commands, so it has no controller and is read-only.
 */
public class CameraViewFactory extends BaseDeviceViewFactory {

	public CameraViewFactory(FragmentActivity activity) {
		super(activity);
	}

	@Override
	public DeviceController createController(Device device, ConnectionType connectionType) {
		return null;
	}

	@Override
	public boolean isReadOnly(HubDevice device) {
		return true;
	}

	@Override
	public boolean isDeviceSupported(HubDevice device) {
		return true;
	}

	@Override
	public boolean isDeviceVisible(HubDevice device) {
		return true;
	}
}
