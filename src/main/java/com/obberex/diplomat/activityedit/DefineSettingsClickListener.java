/*
 * Turns a DeviceSelectionFragment's selected hub devices into device references and opens a
 * DefineSettingsFragment on them. The new fragment goes into frame_content with a back-stack entry
 * named by its tag.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.DeviceReference;
import com.obberex.diplomat.staples.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts DefineSettingsFragment when clicked.
 */
class DefineSettingsClickListener implements View.OnClickListener {

    final DeviceSelectionFragment owner;

    DefineSettingsClickListener(DeviceSelectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        List<DeviceReference> itemsToChoose = new ArrayList<DeviceReference>();
        // References keep the order of selectedDevices. An empty selection opens the settings
        // screen with no devices.
        for (HubDevice device : owner.selectedDevices){
            itemsToChoose.add(device.toReference());
        }
        // The owner's fromFragment becomes the new screen's title, and owner.initialized decides
        // whether that screen runs as a wizard step.
        DefineSettingsFragment fragment = new DefineSettingsFragment(owner.model, itemsToChoose, owner.getFromFragment(), owner.initialized);
        fragment.setTitle(owner.getResources().getString(R.string.fragment_title_define_settings));
        fragment.setSubtitle(null);

        String fragmentTag = fragment.getFragmentTag().toString();
        owner.getActivity().getSupportFragmentManager()
                              .beginTransaction()
                              .add(R.id.frame_content, fragment, fragmentTag)
                              .addToBackStack(fragmentTag)
                              .commit();
        // Runs the transaction immediately, so the fragment is attached before the click returns.
        owner.getActivity().getSupportFragmentManager().executePendingTransactions();

    }
}
