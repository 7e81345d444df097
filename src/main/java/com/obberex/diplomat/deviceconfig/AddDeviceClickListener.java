/*
 * Sends a click on the manual setup screen's add-device button to the owning fragment, which opens
 * the device search step.
 */
package com.obberex.diplomat.deviceconfig;

import android.view.View;

class AddDeviceClickListener implements View.OnClickListener {

    final SetupDeviceManualFragment fragment;

    AddDeviceClickListener(SetupDeviceManualFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goToDeviceSearch();
    }
}
