/*
 * Shows the device list with a checkbox per row and tracks which devices are checked, keyed by
 * device id in `checkedStates`. When presets are given, the constructor checks the devices they
 * name. Otherwise every listed device starts unchecked. `getView` decorates the superclass row
 * with the stored check state and a shared `DeviceCheckClickListener`. `getCheckedDevices` turns
 * the checked devices into `ModeDeviceState` entries, reusing a matching preset where one exists.
 */
package com.obberex.diplomat.adapters;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obberex.diplomat.constants.PresetSource;
import com.obberex.diplomat.listeners.SelectionListener;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.ModeDeviceState;
import com.obberex.diplomat.staples.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CheckableDeviceListAdapter extends DeviceListAdapter {

	private View.OnClickListener checkClickListener; 
	Map<Integer, Boolean> checkedStates;
	List<? extends Device> deviceList;
	SelectionListener selectionListener;
	private List<ModeDeviceState> presetDevices;
	FragmentActivity activity;
	int checkedCount;

	public CheckableDeviceListAdapter(FragmentActivity activity,
			List<? extends Device> list, boolean showRooms,
			boolean compact, View.OnClickListener l, boolean includeHidden, List<ModeDeviceState> presets) {
		// `null` here selects the `SingleClickListener` constructor, the more specific overload.
		// With `includeHidden` false, the superclass keeps no item listener, and `getView` below
		// installs `checkClickListener` instead.
		super(activity, list, showRooms, compact, null, false);
		checkClickListener = new DeviceCheckClickListener(this);
		deviceList = list;
		this.activity = activity;
		if(presets != null) {
			presetDevices = presets;
			// `presetDevices` must be assigned before this call, because `initCheckedStates`
			// iterates it.
			initCheckedStates();
		} else {
			fillMissingStates();
		}
	}
	
	/**
	 * checkedCount is the number of listed devices that a preset checks.
	 */
	public void initCheckedStates() {
		checkedStates = new HashMap<Integer, Boolean>();
		for (ModeDeviceState d : presetDevices) {
			// `resolveDevice` writes the preset's value or config onto the preset's own device
			// object. The key here is that device's `getId()`, which must equal the listed
			// device's `"id"` for its row to show as checked.
			checkedStates.put(resolveDevice(d).getId(), true);
		}
		// Filling the gaps first means every listed id has a non-null entry. The `Boolean`
		// unboxing in the loop below then cannot hit null.
		fillMissingStates();
		for (Device d : deviceList) {
			// Only listed devices are counted. For example, 3 presets of which 2 name listed
			// devices give `checkedCount` 2.
			checkedCount += checkedStates.get(d.getInteger("id")) ? 1 : 0;
		}
	}
	
	public void fillMissingStates() {
		if(checkedStates == null) {
			checkedStates = new HashMap<Integer, Boolean>();
		}
		for (Device d : deviceList) {
			// An existing entry, such as `true` from a preset, is left alone; only absent ids are
			// set to `false`.
			if(checkedStates.get(d.getInteger("id")) == null) {
				checkedStates.put(d.getInteger("id"), false);
			}
		}
	}
	
	/**
	 * ZWAVE presets resolve to the preset's copy of the device with the preset's value;
	 * DEVICESTATEDOC presets to that copy with the preset's state document. Any other source
	 * yields the preset's copy as it is.
	 */
	private Device resolveDevice(ModeDeviceState d) {
		Device dev = d.getDevice();
		if (d.getSource().equals(PresetSource.ZWAVE.ordinal())) {
			dev = d.getDevice();
			dev.set("value", d.getValue());
		} else if (d.getSource().equals(PresetSource.DEVICESTATEDOC.ordinal())) {					
			dev = d.getDevice();
			dev.set("deviceStateDoc", d.getConfig());
		}
		return dev;					
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		// The superclass `getView` tags the row with an `ItemTag`; it is wrapped below so the
		// check listener can reach both the tag and the row view.
		ItemTag tag = (ItemTag) convertView.getTag();
		int id = tag.item.getDevice().getInteger("id");
		CheckBox check = (CheckBox) convertView.findViewById(R.id.checkbox_gone);
		if (check != null) {
			
		check.setVisibility(View.VISIBLE);
		
		// If the state map has no entry for this id, the checkbox and background are left as the
		// row view already has them.
		if(checkedStates != null && checkedStates.get(id) != null) {
			check.setChecked(checkedStates.get(id));
			convertView.setBackgroundResource(check.isChecked()
					? R.drawable.listitem_blue
					: R.drawable.listitem_default);
		} 
		check.setOnClickListener(checkClickListener);
		CheckedItemTag checkedTag = new CheckedItemTag(tag, convertView);
		check.setTag(checkedTag);
		// The checkbox and the whole row carry the same tag and listener, so tapping either one
		// toggles the same device.
		convertView.setTag(checkedTag);
		convertView.setOnClickListener(checkClickListener);
		}
		return convertView;
	}

	
	public void setAllChecked(boolean checked) {
		Iterator<?> i = deviceList.iterator();
		while (i.hasNext()) {
			Device d = (Device) i.next();
			checkedStates.put(d.getInteger("id"), Boolean.valueOf(checked));
		}
		if(checked) {
			// Every listed device is now checked, so the count is the list size.
			checkedCount = deviceList.size();
		} else {
			checkedCount = 0;
		}
		notifyDataSetChanged();
	}
	
	public void setSelectionListener(SelectionListener l) {
		selectionListener = l;
	}
	
	/**
	 * Checked devices that are not HubDevice are left out. A device the mode already adjusts
	 * keeps its preset; any other starts from its current state.
	 */
	public LinkedList<ModeDeviceState> getCheckedDevices() {
		LinkedList<ModeDeviceState> ret = new LinkedList<ModeDeviceState>();
		Iterator<? extends Device> i = deviceList.iterator();
		while(i.hasNext()) {
			Device dev = i.next();
			if(checkedStates.get(dev.getInteger("id")) != null && checkedStates.get(dev.getInteger("id")).booleanValue()) {
				if (dev instanceof HubDevice) {
					ret.add(presetOf((HubDevice) dev));
				}
			}
		}
		return ret;
	}

	private ModeDeviceState presetOf(HubDevice dev) {
		// With no presets the loop is empty, and every checked device falls back to its current
		// mode state.
		for (ModeDeviceState preset : presetDevices != null ? presetDevices : new LinkedList<ModeDeviceState>()) {
			if (dev.getId().equals(preset.getDeviceId())) {
				return preset;
			}
		}
		return dev.getModeDeviceState();
	}
	
	// Helper class for managing check and related reference
	class CheckedItemTag {
		private ItemTag tag;
		private View view;

		CheckedItemTag(ItemTag t, View view) {
			tag = t;
			this.view = view;
		}

		public ItemTag getTag() {
			return tag;
		}
		
		public View getView() {
			return view;
		}
	}
	
}
