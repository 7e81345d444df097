/*
 * Keeps the add-device fragment's chosen device type matched to its spinner. It calls
 * onTypeChanged only when the choice actually changes.
 */
package com.obberex.diplomat.deviceconfig;

import android.view.View;
import android.widget.AdapterView;

import com.obberex.diplomat.models.DeviceOption;

class TypeSelectedListener implements AdapterView.OnItemSelectedListener {

    final AddDeviceFragment fragment;

    TypeSelectedListener(AddDeviceFragment addDeviceFragment) {
        fragment = addDeviceFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Comparing with the stored type stops a repeat event for the same item from filtering
        // again, such as when the response handler reselects it.
        if (!fragment.typeAdapter.getItem(position).equals(fragment.getSelectedType())) {
            fragment.setSelectedType(fragment.typeAdapter.getItem(position));
            fragment.onTypeChanged();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // When the spinner has nothing selected, the stored type becomes null and the fragment is
        // notified regardless.
        fragment.setSelectedType((DeviceOption) null);
        fragment.onTypeChanged();
    }
}
