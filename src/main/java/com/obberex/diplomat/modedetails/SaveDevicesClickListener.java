/*
 * Saves the device choice made in a ModeDevicesFragment. The adapter's checked device states
 * replace the mode's devices locally, and a saving overlay is shown. The mode, with its existing
 * activities and triggers, then goes to TriggerService.saveMode with a ModeSaveErrorCallback bound
 * to the fragment's MainActivity.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.models.ModeDeviceState;
import com.obberex.diplomat.services.TriggerService;
import com.obberex.diplomat.staples.R;

import java.util.LinkedList;

class SaveDevicesClickListener implements View.OnClickListener {

    final ModeDevicesFragment fragment;

    SaveDevicesClickListener(final ModeDevicesFragment modeDevicesFragment) {
        this.fragment = modeDevicesFragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.getMainActivity().trackEvent(R.string.analytics_cat_modes, fragment.getString(R.string.analytics_mode_devices_select_save));
        final LinkedList<ModeDeviceState> connectedDevices = fragment.deviceAdapter.getCheckedDevices();
        // Set before the request, because the request reads the list back through
        // mode.getDevices().
        fragment.mode.setDevices(connectedDevices);
        // The overlay outlives this screen; ModeProfileFragment.updateSummaries and
        // ModeLoadCallback are among the code that hides it.
        fragment.getMainActivity().getLoadingOverlay().show("Hang tight…", "Saving changes to " + fragment.mode.getName() + " Mode", true, false);
        TriggerService.saveMode(fragment.mode, fragment.mode.getActivities(), fragment.mode.getDevices(), fragment.mode.getTriggers(),
                new ModeSaveErrorCallback(fragment.activity));
        // Leaves without waiting for the save; ModeSaveErrorCallback handles the result.
        fragment.getActivity().onBackPressed();
    }
}
