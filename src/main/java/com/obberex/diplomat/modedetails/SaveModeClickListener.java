/*
 * Saves the device setup edited in a DevicesAdjustedByModeFragment. It keeps the mode's current
 * devices in deviceItems so SaveModeCallback can restore them on error. It converts the fragment's
 * modeDevices into ModeDeviceState entries, sets them on the mode and shows a saving overlay. It
 * then calls TriggerService.saveMode with the fragment's saveCallback and logs the save.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.models.ModeDeviceState;
import com.obberex.diplomat.services.TriggerService;
import com.obberex.diplomat.staples.R;

import java.util.List;

class SaveModeClickListener implements View.OnClickListener {

    final DevicesAdjustedByModeFragment fragment;

    SaveModeClickListener(final DevicesAdjustedByModeFragment devicesAdjustedByModeFragment) {
        fragment = devicesAdjustedByModeFragment;
    }

    @Override
    public void onClick(View v) {
        // Must come before setDevices so the kept list is the one from before this change.
        fragment.deviceItems = fragment.mode.getDevices();
        final List<ModeDeviceState> connectedDevices = fragment.toDeviceList(fragment.modeDevices);
        fragment.getMainActivity().getLoadingOverlay().show("Hang tight…", "Saving changes to " + fragment.mode.getName() + " Mode", true, false);
        fragment.mode.setDevices(connectedDevices);
        TriggerService.saveMode(fragment.mode, fragment.mode.getActivities(), connectedDevices,
                fragment.mode.getTriggers(), fragment.saveCallback);
        // Logged when the request is sent, before the result arrives in SaveModeCallback.
        fragment.getMainActivity().trackEvent(R.string.analytics_cat_modes, fragment.getString(R.string.analytics_mode_devices_config_save));
    }
}
