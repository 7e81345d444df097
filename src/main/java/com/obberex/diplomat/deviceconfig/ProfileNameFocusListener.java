/*
 * Sends the edited name when the name field loses focus; gaining focus does nothing, and saveName
 * itself skips unchanged or already pending names.
 */
package com.obberex.diplomat.deviceconfig;

import android.view.View;

class ProfileNameFocusListener implements View.OnFocusChangeListener {
    final DeviceConfigFragment outerFragment;

    ProfileNameFocusListener(DeviceConfigFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            outerFragment.saveName();
        }
    }
}
