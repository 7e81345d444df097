package com.obberex.diplomat.deviceconfig;

import android.view.View;

class AuthorizeClickListener2 implements View.OnClickListener {

    final SetupDeviceManualFragment fragment;

    AuthorizeClickListener2(SetupDeviceManualFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The protocol is read at click time, so a later setProtocol is used.
        fragment.startAuthorization(fragment.getProtocol());
    }
}
