/*
 * Builds list views, detail views and controllers for blind and shade devices. The model's
 * deviceType property is read as an index into DeviceType, and an out-of-range index counts as
 * Unknown. MotorControlA gets a button view with up, my and down buttons; MotorControlB,
 * MotorControl and MotorControlC get a seek-bar position view; any other type falls back to the
 * base factory's views. Controllers are local for LOCAL connections and cloud otherwise, and each
 * view keeps the controller it is given for sending commands.
 */
package com.obberex.diplomat.views.devices;

import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.control.device.commands.BlindsController;
import com.obberex.diplomat.control.device.local.LocalBlindsController;
import com.obberex.diplomat.control.device.cloud.CloudBlindsController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.model.DeviceType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.DeviceView;

import org.json.JSONObject;

public class BlindsViewFactory extends BaseDeviceViewFactory {
	public BlindsViewFactory(FragmentActivity context) {
		super(context);
	}

	@Override
	public DeviceView createListItemView(HubDevice model, ConnectionType type) {
		// Determine device type
		Integer idx = (Integer)model.getProperty("deviceType");
		DeviceType deviceType = DeviceType.Unknown;
		// Example: an index of -1 or of values().length leaves the type as Unknown, which takes
		// the default branch.
		if(idx.intValue()>=0&&idx.intValue()<DeviceType.values().length) {
			deviceType = DeviceType.values()[idx.intValue()];
		}
		DeviceView deviceView;
		// Get controller
		BlindsController blindsController = (BlindsController)createController(model, type);
		// Instantiate proper view
		switch(deviceType) {
			case MotorControlA: {
				// The button view binds name, categoryID and value; updateIcons reads only value.
				deviceView = new BlindsControlView(model,new String[]{"name","categoryID","value"}, R.layout.device_listitem_somfy_blinds_shades,blindsController);
				break;
			}
			case MotorControlB:
			case MotorControl:
			case MotorControlC: {
				// deviceStateDoc is bound as well, because updatePosition reads the lift position
				// from it.
				deviceView = new BlindsSeekBarView(model,new String[]{"name","categoryID","value","deviceStateDoc"}, R.layout.device_listitem_seekbar_value,blindsController);
				break;
			}
			default: {
				deviceView = super.createListItemView(model, type);
				break;
			}
		}
		return deviceView;
	}

	@Override
	public DeviceView createView(HubDevice model, ConnectionType type, boolean isSettings) {
		// Determine device type
		Integer idx = (Integer)model.getProperty("deviceType");
		DeviceType deviceType = DeviceType.Unknown;
		if(idx.intValue()>=0&&idx.intValue()<DeviceType.values().length) {
			deviceType = DeviceType.values()[idx.intValue()];
		}
		DeviceView deviceView;
		// Get controller
		BlindsController blindsController = (BlindsController)createController(model, type);
		// Instantiate proper view
		switch(deviceType) {
			case MotorControlA: {
				// Uses the same view classes as the list, but with the detail layouts.
				deviceView = new BlindsControlView(model,new String[]{"name","categoryID","value"}, R.layout.device_detail_somfy_blinds_shades,blindsController);
				break;
			}
			case MotorControlB:
			case MotorControl:
			case MotorControlC: {
				deviceView = new BlindsSeekBarView(model,new String[]{"name","categoryID","value","deviceStateDoc"}, R.layout.device_detail_generic_blinds_shades,blindsController);
				break;
			}
			default: {
				// Unknown types fall back to the base detail view. isSettings is not consulted.
				deviceView = super.createDetailView(model, type);
				break;
			}
		}
		return deviceView;
	}

	@Override
	public DeviceController createController(Device model, ConnectionType connType) {
		DeviceController controller = null;
		// Only LOCAL gets the local controller; every other connection type gets the cloud one.
		switch (connType) {
			case LOCAL: {
				controller = new LocalBlindsController(model,connType);
				break;
			}
			default: {
				controller = new CloudBlindsController(model,connType);
				break;
			}
		}
		return controller;
	}

	@Override
	public boolean isReadOnly(HubDevice model) {
		// Determine device type
		Integer idx = (Integer)model.getProperty("deviceType");
		DeviceType deviceType = DeviceType.Unknown;
		if(idx.intValue()>=0&&idx.intValue()<DeviceType.values().length) {
			deviceType = DeviceType.values()[idx.intValue()];
		}
		// Only the four motor types are editable; Unknown and every other type are read-only.
		switch(deviceType) {
			case MotorControlA:
			case MotorControlB:
			case MotorControl:
			case MotorControlC: {
				return false;
			}
			default: {
				// Default to not editable
				return true;
			}
		}
	}

	@Override
	public boolean isDeviceSupported(HubDevice device) {
		return true;
	}
	
	@Override
	public boolean isDeviceVisible(HubDevice device) {
		return true;
	}
	
	class BlindsControlView extends DeviceView {
		ResultCallback listener = new BlindsCommandCallback(this);
		BlindsController controller;
		ImageView detailIcon;
		private ImageView listIcon;
		private Button upButton;
		private Button myButton;
		private Button downButton;

		public BlindsControlView(Device model,String[] propNames, int layoutId, BlindsController controller) {
			super(model, propNames, layoutId);
			this.controller = controller;
		}
		
		@Override
		public void bindViews() {
			// Bind icon view
			listIcon = (ImageView)rootView.findViewById(R.id.image_listitem_device_icon);
			detailIcon = (ImageView)rootView.findViewById(R.id.blinds_shades);
			// Find buttons
			upButton = (Button) rootView.findViewById(R.id.button_up);
			myButton = (Button) rootView.findViewById(R.id.button_my);
			downButton = (Button) rootView.findViewById(R.id.button_down);
			// Buttons missing from the layout are skipped, and each listener receives this view.
			if(upButton!=null) {
				upButton.setOnClickListener(new BlindsUpClickListener(this));
			}
			if(myButton!=null) {
				myButton.setOnClickListener(new BlindsMyClickListener(this));
			}
			if(downButton!=null) {
				downButton.setOnClickListener(new BlindsDownClickListener(this));
			}
			updateIcons();
		}
		
		@Override
		public void refresh() {
			updateIcons();
		}

		public void updateIcons() {
			// Get value
			Object value = deviceModel.getPropertyValue("value");
			// Open only when the value equals Integer 100. Any other value, such as a partial
			// position or 100 stored as a Long, shows the down icon.
			boolean isOpen = value.equals(100);
			if(detailIcon!=null) {
				if(isOpen) {
					detailIcon.setImageResource(R.drawable.icn05shadeup_01_ph);
				} else {
					detailIcon.setImageResource(R.drawable.icn05shadedown_01_ph);
				}
			}
			if(listIcon!=null) {
				if(isOpen) {
					listIcon.setImageResource(R.drawable.icn03shadeup_01_ph);
				} else {
					listIcon.setImageResource(R.drawable.icn03shadedown_01_ph);
				}
			}
		}
	}
	
	class BlindsSeekBarView extends DeviceView {
		TextView positionText;
		BlindsController controller;
		private SeekBar positionSeekBar;
		private ImageView detailIcon;
		private ImageView listIcon;

		public BlindsSeekBarView(HubDevice model,String[] propNames, int layoutId, BlindsController controller) {
			super(model,propNames,layoutId);
			this.controller = controller;
		}
		
		@Override
		public void bindViews() {
			// Bind icon view
			listIcon = (ImageView)rootView.findViewById(R.id.image_listitem_device_icon);
			positionText = (TextView) rootView.findViewById(R.id.value);
			positionSeekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
			detailIcon = (ImageView)rootView.findViewById(R.id.blinds_shades);
			// The listener is attached once here; updatePosition then fills the widgets from the
			// model.
			if(positionSeekBar!=null) {
				positionSeekBar.setOnSeekBarChangeListener(new BlindsSeekBarListener(this));
			}
			updatePosition();
		}
		
		@Override
		public void refresh() {
			updatePosition();
		}
		
		private void updatePosition() {
			// The lift value is read from deviceStateDoc.state.covering.position
			JSONObject position = null;
			JSONObject deviceState = (JSONObject) deviceModel.getProperty("deviceStateDoc");
			if(deviceState!=null) {
				JSONObject stateDoc = deviceState.optJSONObject("state");
				if(stateDoc!=null) {
					JSONObject covering = stateDoc.optJSONObject("covering");
					if(covering!=null) {
						position = covering.optJSONObject("position");
					}
				}
			}
			if(position!=null) {
				// -1 stands for a missing or non-numeric lift. Example: lift 0 shows the down
				// icons, 100 the up icons, and 40 the preset icons with the text "40".
				Integer lift = position.optInt("lift", -1);
				if(!lift.equals(-1)) {
					if(positionSeekBar!=null) {
						positionSeekBar.setProgress(lift.intValue());
						positionSeekBar.setEnabled(true);
					}
					if(positionText!=null) {
						positionText.setText(Integer.toString(lift));
					}
					if(detailIcon!=null) {
						if(lift.intValue()==0) {
							detailIcon.setImageResource(R.drawable.icn05shadedown_01_ph);
						} else if(lift.intValue()==100) {
							detailIcon.setImageResource(R.drawable.icn05shadeup_01_ph);
						} else {
							detailIcon.setImageResource(R.drawable.icn05shadepreset_01_ph);
						}
					}
					if(listIcon!=null) {
						if(lift.intValue()==0) {
							listIcon.setImageResource(R.drawable.icn03shadedown_01_ph);
						} else if(lift.intValue()==100) {
							listIcon.setImageResource(R.drawable.icn03shadeup_01_ph);
						} else {
							listIcon.setImageResource(R.drawable.icn03shadepreset_01_ph);
						}
					}
				} else {
					// A position object without a usable lift disables the seek bar.
					positionSeekBar.setEnabled(false);
				}
			}
		}
	}
}
