/*
 * Sends the edited name when the keyboard's Done action fires; other actions are ignored.
 * Returning false leaves the action unconsumed, so the default Done handling still runs.
 */
package com.obberex.diplomat.deviceconfig;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ProfileNameEditorListener implements TextView.OnEditorActionListener {
    final DeviceConfigFragment outerFragment;

    ProfileNameEditorListener(DeviceConfigFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            outerFragment.saveName();
        }
        return false;
    }
}
