/*
 * Applies the enable-all check box of a ModeDevicesFragment to every device. The box has already
 * toggled when the click arrives, so its new state is passed to setAllSelected, which checks or
 * clears all rows, and is logged as select-all or select-none.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.staples.R;

class EnableAllDevicesListener implements View.OnClickListener {

    final ModeDevicesFragment fragment;

    EnableAllDevicesListener(final ModeDevicesFragment modeDevicesFragment) {
        fragment = modeDevicesFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.enableAllCheckBox.isChecked()) {
            fragment.setAllSelected(true);
            fragment.getMainActivity().trackEvent(R.string.analytics_cat_modes, fragment.getString(R.string.analytics_mode_devices_select_all));
        } else {
            fragment.setAllSelected(false);
            fragment.getMainActivity().trackEvent(R.string.analytics_cat_modes, fragment.getString(R.string.analytics_mode_devices_select_none));
        }
    }
}
