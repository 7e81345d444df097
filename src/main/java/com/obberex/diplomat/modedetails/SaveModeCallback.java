/*
 * Handles the result of a save sent by SaveModeClickListener from a DevicesAdjustedByModeFragment.
 * Success, meaning a true flag and code 0, hides the overlay and presses Back. Any other result
 * alerts and, when deviceItems was kept, puts those devices back on the mode and refreshes the
 * list. onFailure only hides the overlay and alerts, without restoring, and onStart does nothing.
 */
package com.obberex.diplomat.modedetails;

import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.staples.R;
import lib.zonoff.diplomat.accessories.DimensionUtils;

class SaveModeCallback implements ResultCallback {

    final DevicesAdjustedByModeFragment fragment;

    SaveModeCallback(final DevicesAdjustedByModeFragment devicesAdjustedByModeFragment) {
        this.fragment = devicesAdjustedByModeFragment;
    }

    @Override
    public void onStart(final Object... results) {
    }

    @Override
    public void onResult(final Object... results) {
        fragment.activity.getLoadingOverlay().hide();
        // results[0] is the success flag and results[1] the status code; for example (true, 0)
        // leaves the screen, and (true, 5) alerts and restores.
        if ((Boolean) results[0] && (Integer) results[1] == 0) {
            fragment.activity.onBackPressed();
        } else {
            DimensionUtils.showAlert(fragment.activity, "Couldn't save changes to the Mode", fragment.activity.getString(R.string.error_saving_modes));
            // deviceItems holds what mode.getDevices() returned before SaveModeClickListener set
            // the new list.
            if (fragment.deviceItems != null) {
                fragment.mode.restoreDevices(fragment.deviceItems);
                fragment.refreshList();
            }
        }
    }

    @Override
    public void onFailure(final Object... results) {
        fragment.activity.getLoadingOverlay().hide();
        DimensionUtils.showAlert(fragment.activity, "Couldn't save changes to the Mode", fragment.activity.getString(R.string.error_saving_modes));
    }
}
