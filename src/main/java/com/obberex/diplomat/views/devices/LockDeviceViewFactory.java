/*
 * Builds lock views and controllers on top of BaseDeviceViewFactory. Four DeviceType values get a
 * LockDeviceView with a list or detail layout and a local or remote LockController; other types
 * fall back to the base class and count as read-only. LockDeviceView paints locked or unlocked
 * from the value attribute or the state doc, shows battery, and sends lock or unlock on a tap.
 * commandPending, set when a command is sent, keeps device updates from repainting until
 * LockCallback or LockSettledCallback clears it.
 */
package com.obberex.diplomat.views.devices;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.control.devices.common.LockController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.model.DeviceType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.views.DeviceView;
import com.obberex.diplomat.views.status.StatusIndicators;

public class LockDeviceViewFactory extends BaseDeviceViewFactory {

	public LockDeviceViewFactory(FragmentActivity activity) {
		super(activity);
	}

	@Override
	public DeviceView createListItemView(HubDevice device, ConnectionType connectionType) {
		Integer deviceTypeId = (Integer) device.getAttribute("deviceType");
		DeviceType type = (deviceTypeId >= 0 && deviceTypeId < DeviceType.values().length ? DeviceType.values()[deviceTypeId]
				: DeviceType.Unknown);
		DeviceView view;

		switch (type) {
		// These four cases appear again in createView and isReadOnly; a type added to one list
		// must be added to the others to be handled alike.
		case EntryControl:
		case EntryControlAdvanceDoorLock:
		case DeviceStateLock:
		case EntryControlSecKeypadDoorLock:
			LockController controller = (LockController) createController(device, connectionType);
			// deviceStateDoc is observed too because devices without value state read lockState
			// from it.
			view = new LockDeviceView(device, new String[] { "name",
					"categoryID", "value", "deviceStateDoc" }, R.layout.device_listitem_lock, controller);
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
		case EntryControl:
		case EntryControlAdvanceDoorLock:
		case DeviceStateLock:
		case EntryControlSecKeypadDoorLock:
			LockController controller = (LockController) createController(device, connectionType);
			view = new LockDeviceView(device, new String[] { "name",
					"categoryID", "value", "deviceStateDoc" }, R.layout.device_detail_lock, controller);
			break;
		default:
			// Unlisted types get the base class's detail view.
			view = super.createDetailView(device, connectionType);
		}

		return view;
	}

	@Override
	public DeviceController createController(Device device, ConnectionType connectionType) {
		DeviceController controller;

		// LOCAL gets the local controller, any other connection type the remote one; LockCallback
		// checks for the remote class to decide whether to refresh state after a failure.
		switch (connectionType) {
		case LOCAL:
			controller = new com.obberex.diplomat.control.devices.local.LocalLockController(device, connectionType);
			break;
		default:
			controller = new com.obberex.diplomat.control.devices.remote.RemoteLockController(device, connectionType);
			break;
		}

		return controller;
	}

	@Override
	public boolean isReadOnly(HubDevice device) {
		Integer deviceTypeId = (Integer) device.getAttribute("deviceType");
		DeviceType type = (deviceTypeId >= 0 && deviceTypeId < DeviceType.values().length ? DeviceType.values()[deviceTypeId]
				: DeviceType.Unknown);

		switch (type) {
		case EntryControl:
		case EntryControlAdvanceDoorLock:
		case DeviceStateLock:
		case EntryControlSecKeypadDoorLock:
			return false;
		default:
			break;
		}

		return true;
	}

	class LockDeviceView extends DeviceView {

		private RadioButton lockButton;
		private RadioButton unlockButton;
		private ImageView lockImage;
		private ImageView deviceIcon;

		private ImageView batteryIndicator;
		private TextView batteryText;
		LockController controller;
		/**
		 * Mirrors the last painted state; the click listener uses it to drop a tap that asks for
		 * the state already shown.
		 */
		private boolean isLocked;
		/**
		 * One callback instance serves both the lock and unlock commands sent from this view.
		 */
		private ResultCallback commandCallback = new LockCallback(this);
		/**
		 * True from a tap until a callback clears it; meanwhile onDeviceUpdated skips repainting.
		 */
		boolean commandPending = false;

		public LockDeviceView(HubDevice device, String[] observedKeys, int layoutResourceId, LockController controller) {
			super(device, observedKeys, layoutResourceId);
			this.controller = controller;
		}

		@Override
		public void bindViews() {

			// The layout's on id becomes Lock and its off id becomes Unlock; both layouts need
			// these ids, as the buttons are used without null checks.
			lockButton = (RadioButton) this.rootView.findViewById(R.id.on);
			this.lockButton.setText(R.string.lock);

			unlockButton = (RadioButton) this.rootView.findViewById(R.id.off);
			this.unlockButton.setText(R.string.unlock);

			lockImage = (ImageView) this.rootView.findViewById(R.id.lockimage);
			deviceIcon = (ImageView) this.rootView.findViewById(R.id.image_listitem_device_icon);
			// refreshBattery checks only batteryIndicator, so a layout with battery_indicator must
			// also have lock_battery_indicator_text.
			batteryIndicator = (ImageView) this.rootView.findViewById(R.id.battery_indicator);
			batteryText = (TextView) this.rootView.findViewById(R.id.lock_battery_indicator_text);

			Log.debug("Diplo/LOCKVF/LDV/I", device.getData().toString());

			// Painting sets isLocked before the listeners are attached; until then it holds its
			// default, false.
			refreshLockState();
			refreshBattery();

			lockButton.setOnClickListener(new CommandClickListener("lock"));
			unlockButton.setOnClickListener(new CommandClickListener("unlock"));
		}

		@Override
		public void onDeviceUpdated() {

			Log.debug("Diplo/LOCKVF/CLIV/ZDV/OUI", "Lock device updated.");

			// Updates arriving while a command is pending are dropped, not queued; the callback's
			// refreshLockState repaints the lock afterwards, but the battery waits for the next
			// update.
			if (!this.commandPending) {
				refreshLockState();
				refreshBattery();
			}
		}

		protected void refreshLockState() {
			// Value-based devices report 100 or more when locked; others
			// carry the lock state in their state doc.
			boolean locked = false;
			// Example: value 99 shows unlocked, while 100 or 255 shows locked; on the state-doc
			// path only the exact string locked counts as locked.
			if (device.usesValueState()) {
				Integer value = ((Integer) device.getAttribute("value"));
				locked = (value >= 100);
			} else {
				String doorState = (String) ((HubDevice) device).getStateDoc().lookup(new String[] { "lockState" });
				locked = (doorState.equals("locked"));
			}

			Log.debug("Diplo/LOCKVF/CLIV/ZDV/I", "Door Locked: " + locked);

			if (locked) {
				showLockedState();
			} else {
				showUnlockedState();
			}
		}

		protected void refreshBattery() {

			if (batteryIndicator != null) {
				Integer batteryStatus = (Integer) device.getAttribute("batteryStatus");
				// The raw percentage goes to StatusIndicators for the image level and is shown as
				// text, so 80 becomes 80%.
				batteryIndicator.setImageLevel(StatusIndicators.getBatteryLevel(batteryStatus.intValue()));
				batteryText.setText(batteryStatus.toString() + "%");
			}
		}

		/**
		 * Updates the isLocked field that the click listener reads.
		 */
		protected void showLockedState() {
			if (lockImage != null)
				lockImage.setImageResource(R.drawable.icn05lock_01_ph);
			if (deviceIcon != null)
				deviceIcon.setImageResource(R.drawable.icn03lock_01_ph);
			lockButton.setChecked(true);
			this.isLocked = true;
		}

		protected void showUnlockedState() {
			if (lockImage != null)
				lockImage.setImageResource(R.drawable.icn05unlock_01_ph);
			if (deviceIcon != null)
				deviceIcon.setImageResource(R.drawable.icn03unlock_01_ph);
			unlockButton.setChecked(true);
			this.isLocked = false;
		}

		private class CommandClickListener implements View.OnClickListener {
			private String command;

			public CommandClickListener(String command) {
				this.command = command;
			}

			@Override
			public void onClick(View v) {
				// We only allow transition from unlocked->locked or
				// locked->unlocked, otherwise discard the event.
				if (command.equals("lock")) {
					if (!isLocked) {
						// Set before sending so an update arriving during the command cannot
						// repaint; the button is checked at once while isLocked keeps the old
						// value until a callback repaints.
						commandPending = true;
						LockDeviceView.this.lockButton.setChecked(true);
						LockDeviceView.this.controller.lock(commandCallback);
					}
				} else if (command.equals("unlock")) {
					if (isLocked) {
						commandPending = true;
						LockDeviceView.this.unlockButton.setChecked(true);
						LockDeviceView.this.controller.unlock(commandCallback);
					}
				}
			}
		}

	}

	/**
	 * Every device is reported supported and visible, whatever its type.
	 */
	@Override
	public boolean isDeviceSupported(HubDevice d) {
		return true;
	}

	@Override
	public boolean isDeviceVisible(HubDevice d) {
		return true;
	}

}
