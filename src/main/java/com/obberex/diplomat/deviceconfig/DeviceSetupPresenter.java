package com.obberex.diplomat.deviceconfig;

import android.support.v4.app.Fragment;

/**
 * The step of the device setup that a cancel closes.
 */
class DeviceSetupPresenter {
    final Fragment fragment;

    DeviceSetupPresenter(Fragment fragment) {
        this.fragment = fragment;
    }
}
