/*
 * Keeps the add-device fragment's chosen manufacturer in line with its spinner. It notifies the
 * fragment only when that choice actually changes.
 */
package com.obberex.diplomat.deviceconfig;

import android.view.View;
import android.widget.AdapterView;

import com.obberex.diplomat.models.DeviceOption;

class ManufacturerSelectedListener implements AdapterView.OnItemSelectedListener {

    final AddDeviceFragment fragment;

    ManufacturerSelectedListener(AddDeviceFragment addDeviceFragment) {
        fragment = addDeviceFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selecting the same item again does not fire onManufacturerChanged a second time. This
        // happens, for example, when the response handler restores the old position.
        if (!fragment.manufacturerAdapter.getItem(position).equals(fragment.getSelectedManufacturer())) {
            fragment.setSelectedManufacturer(fragment.manufacturerAdapter.getItem(position));
            fragment.onManufacturerChanged();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // When nothing is selected, the stored choice becomes null and the fragment is notified
        // regardless.
        fragment.setSelectedManufacturer((DeviceOption) null);
        fragment.onManufacturerChanged();
    }
}
