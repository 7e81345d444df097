/*
 * Handles a tap on a row of the device picker dialog. It reads the device id from the row's tag,
 * makes that device the trigger device, enables the fields and reloads the reason spinner, closes
 * the dialog and resets the time condition to AnyTime.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.adapters.DeviceListAdapter;
import com.obberex.diplomat.model.TriggerWhenType;

class DeviceItemClickListener implements View.OnClickListener {

    final TriggerConfigFragment fragment;

    DeviceItemClickListener(TriggerConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DeviceListAdapter.ItemTag tag = (DeviceListAdapter.ItemTag)v.getTag();
        int deviceId = tag.item.getDevice().getInteger("id");
        fragment.selectDevice(deviceId);
        // Must follow selectDevice, because setupEditMode reads the trigger's device to request
        // its reasons.
        fragment.setupEditMode(fragment.rootView);
        fragment.deviceDialog.dismiss();
        fragment.conditionType = TriggerWhenType.AnyTime;
        fragment.timeOfDayText.setText(fragment.conditionType.getLabel());

    }
}
