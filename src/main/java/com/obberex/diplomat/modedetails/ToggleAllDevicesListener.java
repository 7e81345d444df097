/*
 * Handles a click on the enable-all row of a ModeDevicesFragment. It flips allSelected, shows the
 * new value on the check box and checks or clears every device through setAllSelected.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

class ToggleAllDevicesListener implements View.OnClickListener {

    ToggleAllDevicesListener(final ModeDevicesFragment modeDevicesFragment) {
        this.fragment = modeDevicesFragment;
    }

    final ModeDevicesFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.allSelected = !fragment.allSelected;
        // The row gets this listener only when the home has devices, the same case in which
        // enableAllCheckBox is set.
        fragment.enableAllCheckBox.setChecked(fragment.allSelected);
        fragment.setAllSelected(fragment.allSelected);
    }
}
