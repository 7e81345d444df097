/*
 * Builds garage-door views and controllers on top of BaseDeviceViewFactory. Devices whose
 * deviceType attribute indexes to Garage get a GarageDoorView, with a list or detail layout, bound
 * to a local or remote controller picked by connection type; every other type falls back to the
 * base class and is reported read-only. GarageDoorView paints one of five states from the device's
 * value attribute and hands Open and Close taps to listeners whose callbacks call refreshStatus
 * again once the controller answers.
 */
package com.obberex.diplomat.views.devices;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.control.devices.common.GarageDoorController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.model.DeviceType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.views.DeviceView;

public class GarageDoorViewFactory extends BaseDeviceViewFactory {

	/**
	 * Status codes for the in-between states; refreshStatus matches them alongside 0 for closed
	 * and 100 for open. Being final fields set from literals, they are constants and so can serve
	 * as switch case labels.
	 */
	final private int closingValue = 252;
	final private int stoppedValue = 253;
	final private int openingValue = 254;

	public GarageDoorViewFactory(FragmentActivity activity) {
		super(activity);
	}

	@Override
	public boolean isReadOnly(HubDevice device) {
		// The attribute is used as an index into DeviceType.values(); a negative or too-large
		// index becomes Unknown, which is read-only, so only Garage is writable.
		Integer deviceTypeId = (Integer) device.getAttribute("deviceType");
		DeviceType type = (deviceTypeId >= 0 && deviceTypeId < DeviceType.values().length ? DeviceType.values()[deviceTypeId]
				: DeviceType.Unknown);

		switch (type) {
		case Garage:
			return false;
		default:
			break;
		}

		return true;
	}

	@Override
	public DeviceView createListItemView(HubDevice device, ConnectionType connectionType) {
		Integer deviceTypeId = (Integer) device.getAttribute("deviceType");
		DeviceType type = (deviceTypeId >= 0 && deviceTypeId < DeviceType.values().length ? DeviceType.values()[deviceTypeId]
				: DeviceType.Unknown);
		DeviceView view;

		switch (type) {
		case Garage:
			// createController must return a GarageDoorController for this cast to succeed; the
			// view and its listeners call open and close on it.
			GarageDoorController controller = (GarageDoorController) createController(device, connectionType);
			// value is the key refreshStatus reads; name and categoryID are passed to DeviceView
			// along with it as observed keys.
			view = new GarageDoorView(device, new String[] { "name",
					"categoryID", "value" }, R.layout.device_listitem_garagedoor,
					controller);
			break;
		default:
			view = super.createListItemView(device, connectionType);
		}

		return view;
	}

	@Override
	public DeviceView createView(HubDevice device, ConnectionType connectionType, boolean isSettings) {
		Integer deviceTypeId = (Integer) device.getAttribute("deviceType");
		DeviceType type = (deviceTypeId >= 0 && deviceTypeId < DeviceType.values().length ? DeviceType.values()[deviceTypeId]
				: DeviceType.Unknown);
		DeviceView view;

		switch (type) {
		case Garage:
			GarageDoorController controller = (GarageDoorController) createController(device, connectionType);
			// Same view class as the list item, only the layout differs; since bindViews uses the
			// buttons without null checks, both layouts need the on and off ids.
			view = new GarageDoorView(device, new String[] { "name",
					"categoryID", "value" }, R.layout.device_detail_garagedoor,
					controller);
			break;
		default:
			// Non-garage types get the base class's detail view here.
			view = super.createDetailView(device, connectionType);
		}

		return view;
	}

	@Override
	public DeviceController createController(Device device, ConnectionType connectionType) {
		DeviceController controller;

		// LOCAL gets the local controller; every other connection type gets the remote one.
		switch (connectionType) {
		case LOCAL:
			controller = new com.obberex.diplomat.control.devices.local.LocalGarageDoorController(device, connectionType);
			break;
		default:
			controller = new com.obberex.diplomat.control.devices.remote.RemoteGarageDoorController(device, connectionType);
			break;
		}

		return controller;
	}

	@Override
	public boolean isDeviceSupported(HubDevice d) {
		return true;
	}

	@Override
	public boolean isDeviceVisible(HubDevice d) {
		return true;
	}

	/**
	 * controller and the two buttons are package-visible so the click listeners and callbacks in
	 * this package can reach them; the three private widgets may be absent from a layout and are
	 * null-checked before use.
	 */
	class GarageDoorView extends DeviceView {

		private ImageView garageDoorImage;
		private ImageView deviceIcon;
		private TextView statusText;
		GarageDoorController controller;

		RadioButton closeButton;
		RadioButton openButton;

		public GarageDoorView(HubDevice device, String[] observedKeys, int layoutResourceId, GarageDoorController controller) {
			super(device, observedKeys, layoutResourceId);
			this.controller = controller;
		}

		@Override
		public void bindViews() {

			// The layout's on id becomes Close and its off id becomes Open.
			closeButton = (RadioButton) this.rootView.findViewById(R.id.on);
			closeButton.setText(R.string.close);

			openButton = (RadioButton) this.rootView.findViewById(R.id.off);
			openButton.setText(R.string.open);

			garageDoorImage = (ImageView) this.rootView.findViewById(R.id.garagedoorimage);
			deviceIcon = (ImageView) this.rootView.findViewById(R.id.image_listitem_device_icon);
			statusText = (TextView) this.rootView.findViewById(R.id.text_status_garagedoor);

			Log.debug("Diplo/GDVF/LDV/I", device.getData().toString());

			// Runs after all the finds so the button fields are set before showOpenState or
			// showClosedState checks one of them.
			refreshStatus();

			closeButton.setOnClickListener(new GarageDoorCloseClickListener(this));
			openButton.setOnClickListener(new GarageDoorOpenClickListener(this));

		}

		@Override
		public void onDeviceUpdated() {
			Log.debug("Diplo/GDVF/GDDV/OUI", "Garage Door device updated.");
			refreshStatus();
		}

		/**
		 * Example: value 253 matches stoppedValue, so the stopped image shows and the text becomes
		 * the garage descriptor, a space, then the stopped string. A value matching no case, such
		 * as 50, leaves the display as it was.
		 */
		protected void refreshStatus() {
			Integer status = device.getIntAttribute("value");

			Log.debug("Diplo/GDVF/GDDV/I", "Garage Door Status: " + status);

			switch (status) {
			case 100:
				showOpenState();
				break;
			case 0:
				showClosedState();
				break;
			case closingValue:
				showClosingState();
				break;
			case stoppedValue:
				showStoppedState();
				break;
			case openingValue:
				showOpeningState();
				break;
			}
		}

		private String formatStatus(int resourceValue) {
			return (DiplomatApplication.getInstance().getResources().getString(R.string.status_descriptor_garage) + " " + DiplomatApplication
					.getInstance().getResources().getString(resourceValue));
		}

		/**
		 * The closing, stopped and opening states change only images and text; only the closed and
		 * open states check a radio button, so a repaint after a failed command resets the buttons
		 * only when value is 0 or 100.
		 */
		protected void showClosingState() {
			if (garageDoorImage != null)
				garageDoorImage.setImageResource(R.drawable.icn05garagedoorpreset1_01_ph);
			if (deviceIcon != null)
				deviceIcon.setImageResource(R.drawable.icn03garagedoorpreset2_01_ph);
			if (statusText != null)
				statusText.setText(formatStatus(R.string.status_closing));
		}

		protected void showStoppedState() {
			if (garageDoorImage != null)
				garageDoorImage.setImageResource(R.drawable.icn05garagedoorpreset2_01_ph);
			if (deviceIcon != null)
				deviceIcon.setImageResource(R.drawable.icn03garagedoorpreset2_01_ph);
			if (statusText != null)
				statusText.setText(formatStatus(R.string.status_stopped));
		}

		protected void showOpeningState() {
			if (garageDoorImage != null)
				garageDoorImage.setImageResource(R.drawable.icn05garagedoorpreset3_01_ph);
			if (deviceIcon != null)
				deviceIcon.setImageResource(R.drawable.icn03garagedoorpreset2_01_ph);
			if (statusText != null)
				statusText.setText(formatStatus(R.string.status_opening));
		}

		protected void showClosedState() {
			if (garageDoorImage != null)
				garageDoorImage.setImageResource(R.drawable.icn05garagedoordown_01_ph);
			if (deviceIcon != null)
				deviceIcon.setImageResource(R.drawable.icn03garagedoordown_01_ph);
			if (statusText != null)
				statusText.setText(formatStatus(R.string.status_closed));
			this.closeButton.setChecked(true);
		}

		protected void showOpenState() {
			if (garageDoorImage != null)
				garageDoorImage.setImageResource(R.drawable.icn05garagedoorup_01_ph);
			if (deviceIcon != null)
				deviceIcon.setImageResource(R.drawable.icn03garagedoorup_01_ph);
			if (statusText != null)
				statusText.setText(formatStatus(R.string.status_open));
			this.openButton.setChecked(true);
		}
	}
}
