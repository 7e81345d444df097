package com.obberex.diplomat.views.devices;

import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.DeviceModel2;
import com.obberex.diplomat.views.DeviceView;
import com.obberex.diplomat.views.DeviceDisplay;

/**
 * Contract for a device-family factory. It covers visibility and support checks, creation of list,
 * compact, full, detail and settings views, and controller creation for a given connection type.
 */
public interface DeviceFamilyViewFactory {
	public boolean isDeviceVisible(DeviceModel2 device);

	boolean isDeviceSupported(DeviceModel2 device);

	DeviceView createListItemView(DeviceModel2 device, ConnectionType connectionType);

	DeviceView createCompactView(DeviceModel2 device, boolean selectable);

	DeviceView createView(DeviceModel2 device, ConnectionType connectionType, boolean isSettings);

	DeviceController createController(Device device, ConnectionType connectionType);

	boolean isReadOnly(DeviceModel2 device);

	DeviceView createDetailView(DeviceModel2 device, ConnectionType connectionType);

	DeviceDisplay createSettingsView(DeviceModel2 device, ConnectionType connectionType);
}
