/*
 * Starts the authorization flow for the fragment's current protocol when the authorize button is
 * pressed.
 */
package com.obberex.diplomat.deviceconfig;

import android.view.View;

class ManualAuthorizeClickListener implements View.OnClickListener {

    final SetupDeviceManualFragment fragment;

    ManualAuthorizeClickListener(SetupDeviceManualFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The protocol is read at click time, so it reflects any value restored from saved state.
        fragment.startAuthorization(fragment.getProtocol());
    }
}
