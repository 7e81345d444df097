/*
 * Handles a click on the configure screen's device-list button. It builds a
 * DeviceSelectionFragment for the owner's activity, passing the owner's tag and false, and pushes
 * it through the owner's showFragment under the choose-devices title.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.staples.R;

// Start Choose Devices screen when clicked.
class ChooseDevicesClickListener implements View.OnClickListener {

        final ConfigureActivityFragment owner;

        ChooseDevicesClickListener(ConfigureActivityFragment owner) {
             this.owner = owner;
        }

         @Override
        public void onClick(View v) {
            DeviceSelectionFragment deviceSelectionFragment = new DeviceSelectionFragment(owner.activity, owner.getTag(), false);

            String title = owner.getResources().getString(R.string.fragment_title_choose_devices_for_activity);
            owner.showFragment(deviceSelectionFragment, title, null);

         }
    }
