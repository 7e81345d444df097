/*
 * Opens the list of devices adjusted by the current mode on tap. It stacks a
 * DevicesAdjustedByModeFragment over the content frame under one tag used for both the fragment
 * and its back-stack entry, then runs the transaction right away.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.staples.R;

class OpenDevicesClickListener implements View.OnClickListener {

    final ModeProfileFragment fragment;

    OpenDevicesClickListener(ModeProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DevicesAdjustedByModeFragment devicesFragment = DevicesAdjustedByModeFragment.newInstance(fragment.modeId);
        devicesFragment.setModeName(fragment.mode.getName());

        fragment.fragmentManager.beginTransaction()
                .add(R.id.frame_content, devicesFragment, "FRG_DABMF")
                .addToBackStack("FRG_DABMF")
                .commit();
        fragment.fragmentManager.executePendingTransactions();
    }
}
