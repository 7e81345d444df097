/*
 * Toggles one device row's check state when it is tapped. It flips the checkbox and the row
 * background, updates the adapter's checkedStates map (keyed by the device's "id") and
 * checkedCount, refreshes the list, and tells the selection listener whether every device is now
 * checked.
 */
package com.obberex.diplomat.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.obberex.diplomat.staples.R;

class DeviceCheckClickListener implements View.OnClickListener {

	final CheckableDeviceListAdapter adapter;

	DeviceCheckClickListener(CheckableDeviceListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CheckBox view = (CheckBox) v.findViewById(R.id.checkbox_gone);
		CheckableDeviceListAdapter.CheckedItemTag tag = (CheckableDeviceListAdapter.CheckedItemTag) v.getTag();
		final int deviceId = tag.getTag().item.getDevice().getInteger("id");
		// checkedStates must already hold an entry for this id, because unboxing a missing entry
		// throws.
		Boolean checked = adapter.checkedStates.get(deviceId);
		view.setChecked(!checked);
		tag.getView().setBackgroundResource(
				view.isChecked() ? R.drawable.listitem_blue : R.drawable.listitem_default);
		if (checked) {
			adapter.checkedCount--;
		} else {
			adapter.checkedCount++;
		}
		adapter.checkedStates.put(deviceId, !checked);
		adapter.notifyDataSetChanged();

		// Example: with 3 devices and 2 checked, checking the third makes checkedCount 3, equal to
		// deviceList.size(), so setAllSelected(true) is called.
		if (adapter.checkedCount == adapter.deviceList.size()) {
			adapter.selectionListener.setAllSelected(true);
		} else {
			adapter.selectionListener.setAllSelected(false);
		}
	}
}
