/*
 * Opens the device picker for the mode shown in a DevicesAdjustedByModeFragment. It first logs an
 * analytics event, then adds a ModeDevicesFragment for the same mode id over frame_content, titles
 * it with the mode's name and pushes it onto the back stack under its TAG, so Back returns here.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.staples.R;

class AddDevicesClickListener implements View.OnClickListener {

    final DevicesAdjustedByModeFragment fragment;

    AddDevicesClickListener(final DevicesAdjustedByModeFragment devicesAdjustedByModeFragment) {
        this.fragment = devicesAdjustedByModeFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getMainActivity().trackEvent(R.string.analytics_cat_modes, fragment.getString(R.string.analytics_mode_devices_config_edit));
        ModeDevicesFragment devicesFragment = ModeDevicesFragment.newInstance(this.fragment.modeId);
        devicesFragment.setTitle(this.fragment.mode.getName());
        this.fragment.fragmentManager.beginTransaction().add(R.id.frame_content, devicesFragment, ModeDevicesFragment.TAG).addToBackStack(ModeDevicesFragment.TAG).commit();
        // Runs the queued add now rather than on a later main-loop pass, so the new fragment
        // exists when onClick returns.
        this.fragment.fragmentManager.executePendingTransactions();
    }
}
