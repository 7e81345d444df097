/*
 * Keeps the select-all state of a ModeDevicesFragment in step with its device adapter: the state
 * is stored in allSelected and shown on the enable-all box once both the box and deviceAdapter
 * exist.
 */
package com.obberex.diplomat.modedetails;

import com.obberex.diplomat.listeners.SelectionListener;

class DevicesSelectionListener implements SelectionListener {

    final ModeDevicesFragment fragment;

    DevicesSelectionListener(final ModeDevicesFragment modeDevicesFragment) {
        this.fragment = modeDevicesFragment;
    }

    @Override
    public void setAllSelected(final boolean value) {
        fragment.allSelected = value;
        // enableAllCheckBox stays null when the home has no devices, so in that case only the flag
        // changes.
        if (fragment.enableAllCheckBox != null && fragment.deviceAdapter != null) {
            fragment.enableAllCheckBox.setChecked(fragment.allSelected);
        }
    }

    @Override
    public boolean isAllSelected() {
        return fragment.allSelected;
    }
}
