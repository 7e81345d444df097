/*
 * Opens the device assistant step, passing the add-device fragment's current type and manufacturer
 * filters. The assistant therefore starts from the same selection the user made on the spinners.
 */
package com.obberex.diplomat.deviceconfig;

import android.view.View;

import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;

class FindDeviceClickListener implements View.OnClickListener {

    final AddDeviceFragment fragment;

    FindDeviceClickListener(AddDeviceFragment addDeviceFragment) {
        fragment = addDeviceFragment;
    }

    @Override
    public void onClick(View v) {
        // String.valueOf prints "null" when either filter is unset.
        Log.d("/AddDeviceFragment/findDeviceButtonClicked/", "About to inflate ChooseDeviceFragment with mSelectedType: " +
                String.valueOf(fragment.selectedType) + " mSelectedManufacturer: " + String.valueOf(fragment.selectedManufacturer));
        String title = fragment.getResources().getString(R.string.device_addition_choose_device_assistant);

        // The filters are read at click time, so later spinner changes do not affect an assistant
        // that is already open.
        SetupStepFragment frag = new ChooseDeviceAssistantFragment(fragment.selectedType, fragment.selectedManufacturer);
        frag.setTitle(title);
        frag.setSubtitle(null);
        String tag = frag.getStepId().toString();
        fragment.getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_content, frag, tag)
                .addToBackStack(tag)
                .commit();
        // Forces the transaction to run now, so the new step is attached before the click handler
        // returns.
        fragment.getActivity().getSupportFragmentManager().executePendingTransactions();
    }

}
