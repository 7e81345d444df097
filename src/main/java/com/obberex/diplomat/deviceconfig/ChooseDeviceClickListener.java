/*
 * On click, opens the protocol chooser step. It builds a ProtocolAdapterFragment with a title from
 * a string resource and adds it over the content frame on the back stack.
 */
package com.obberex.diplomat.deviceconfig;

import android.view.View;

import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.staples.R;

class ChooseDeviceClickListener implements View.OnClickListener {

    final AddDeviceFragment fragment;

    ChooseDeviceClickListener(AddDeviceFragment addDeviceFragment) {
        fragment = addDeviceFragment;
    }

    @Override
    public void onClick(View v) {
        String title = fragment.getResources().getString(R.string.device_addition_choose_device);

        SetupStepFragment frag = new ProtocolAdapterFragment();
        frag.setTitle(title);
        frag.setSubtitle(null);
        // The step id serves as both the fragment tag and the back-stack name, so the step can be
        // found and popped by that id.
        String tag = frag.getStepId().toString();
        fragment.getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_content, frag, tag)
                .addToBackStack(tag)
                .commit();
        // Runs the commit now instead of on a later main-loop pass.
        fragment.getActivity().getSupportFragmentManager().executePendingTransactions();
    }
}
