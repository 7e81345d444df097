package com.obberex.diplomat.adapters;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.config.DeviceConfigList;
import com.obberex.diplomat.constants.PresetSource;
import com.obberex.diplomat.listeners.SelectionListener;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.DeviceModel2;
import com.obberex.diplomat.models.PresetDevice;
import com.obberex.diplomat.staples.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Device list with a checkbox per row. checkedStates maps each device id to whether it is checked.
 */
public class CheckableDeviceListAdapter extends DeviceListAdapter {

	private View.OnClickListener checkClickListener; 
	Map<Integer, Boolean> checkedStates;
	List<? extends Device> deviceList;
	SelectionListener selectionListener;
	private List<PresetDevice> presetDevices;
	FragmentActivity activity;
	int checkedCount;

	public CheckableDeviceListAdapter(FragmentActivity activity,
			List<? extends Device> list, boolean showRooms,
			boolean compact, View.OnClickListener l, boolean includeHidden, List<PresetDevice> presets) {
		// The null picks the SingleClickListener overload. includeHidden false leaves the base
		// with no item listener, so clicks come only from checkClickListener set in getView.
		super(activity, list, showRooms, compact, null, false);
		checkClickListener = new CheckBoxClickListener(this);
		deviceList = list;
		this.activity = activity;
		// Preset devices start checked. Every other listed device starts unchecked.
		if(presets != null) {
			presetDevices = presets;
			initCheckedStates();
		} else {
			fillMissingStates();
		}
	}
	
	/**
	 * checkedCount goes up once per preset, even when two presets resolve to the same id.
	 */
	public void initCheckedStates() {
		checkedStates = new HashMap<Integer, Boolean>();
		for (PresetDevice d : presetDevices) {
			checkedStates.put(resolveDevice(d).c(), true);
			checkedCount++;
		}
		fillMissingStates();
	}
	
	public void fillMissingStates() {
		if(checkedStates == null) {
			checkedStates = new HashMap<Integer, Boolean>();
		}
		for (Device d : deviceList) {
			if(checkedStates.get(d.i("id")) == null) {
				checkedStates.put(d.i("id"), false);
			}
		}
	}
	
	/**
	 * ZWAVE presets resolve through g() and take the preset's value. DEVICESTATEDOC presets
	 * resolve through b() with a config built from f(). Any other source yields null.
	 */
	private DeviceModel2 resolveDevice(PresetDevice d) {
		DiplomatApplication app = (DiplomatApplication) activity.getApplication();
		DeviceModel2 dev = null;
		if (d.a().equals(PresetSource.ZWAVE.ordinal())) {
			dev = (DeviceModel2) app.d().d().g(d.c());
			dev.a("value", d.e());
		} else if (d.a().equals(PresetSource.DEVICESTATEDOC.ordinal())) {					
			dev = app.d().d().b(d.c());
			DeviceConfigList config = new DeviceConfigList();
			config.a(d.f());
			dev.a(config);
		}
		return dev;					
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		// Relies on the base getView having set an ItemTag whose device has "id" set.
		ItemTag tag = (ItemTag) convertView.getTag();
		int id = tag.item.j().i("id");
		CheckBox check = (CheckBox) convertView.findViewById(R.id.checkbox_gone);
		if (check != null) {
			
		check.setVisibility(View.VISIBLE);
		
		// Ids with no stored state keep the box's current check and background.
		if(checkedStates != null && checkedStates.get(id) != null) {
			check.setChecked(checkedStates.get(id));
			convertView.setBackgroundResource(check.isChecked()
					? R.drawable.listitem_blue
					: R.drawable.listitem_default);
		} 
		check.setOnClickListener(checkClickListener);
		CheckedItemTag checkedTag = new CheckedItemTag(tag, convertView);
		check.setTag(checkedTag);
		// The box and the row share one CheckedItemTag, so the same listener handles a click on
		// either.
		convertView.setTag(checkedTag);
		convertView.setOnClickListener(checkClickListener);
		}
		return convertView;
	}

	
	/**
	 * Overwrites the state of every listed device. checkedCount becomes the list size or 0.
	 */
	public void setAllChecked(boolean bool) {
		Iterator<?> i = deviceList.iterator();
		while (i.hasNext()) {
			Device d = (Device) i.next();
			checkedStates.put(d.i("id"), Boolean.valueOf(bool));
		}
		if(bool) {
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
	 * Checked devices that are not DeviceModel2 are left out.
	 */
	public LinkedList<PresetDevice> getCheckedDevices() {
		LinkedList<PresetDevice> ret = new LinkedList<PresetDevice>();
		Iterator<? extends Device> i = deviceList.iterator();
		while(i.hasNext()) {
			Device dev = (Device) i.next();
			if(checkedStates.get(dev.i("id")) != null && checkedStates.get(dev.i("id")).booleanValue()) {
				if (dev instanceof DeviceModel2) {
					ret.add(((DeviceModel2) dev).n());
				}
			}
		}
		return ret;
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
		
		public View getView2() {
			return view;
		}
	}
	
}
