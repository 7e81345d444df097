/*
 * Leaves the device picker without saving: it logs a cancel event and sends Back to the host
 * activity, so the checks made in the adapter never reach the mode.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.staples.R;

class CancelDevicesClickListener implements View.OnClickListener {

    final ModeDevicesFragment fragment;

    CancelDevicesClickListener(final ModeDevicesFragment modeDevicesFragment) {
        fragment = modeDevicesFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getMainActivity().trackEvent(R.string.analytics_cat_modes, fragment.getString(R.string.analytics_mode_devices_select_cancel));
        fragment.getActivity().onBackPressed();
    }
}
