/*
 * Contract for one family of devices: it decides whether a device is visible, supported or
 * read-only, and builds its list-item, compact, full, detail and settings views, plus a controller
 * for a given connection type.
 */
package com.obberex.diplomat.views.devices;

import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.views.DeviceView;
import com.obberex.diplomat.views.DeviceDisplay;

public interface DeviceFamilyViewFactory {
	public boolean isDeviceVisible(HubDevice device);

	boolean isDeviceSupported(HubDevice device);

	DeviceView createListItemView(HubDevice device, ConnectionType connectionType);

	DeviceView createCompactView(HubDevice device, boolean selectable);

	DeviceView createView(HubDevice device, ConnectionType connectionType, boolean isSettings);

	DeviceController createController(Device device, ConnectionType connectionType);

	boolean isReadOnly(HubDevice device);

	DeviceView createDetailView(HubDevice device, ConnectionType connectionType);

	DeviceDisplay createSettingsView(HubDevice device, ConnectionType connectionType);
}
