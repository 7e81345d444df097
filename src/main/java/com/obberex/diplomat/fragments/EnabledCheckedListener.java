/*
 * Forwards each change of the notifications-enabled checkbox to SettingsFragment, which stores and
 * saves the flag and then installs a new push notification factory.
 */
package com.obberex.diplomat.fragments;

import android.widget.CompoundButton;

class EnabledCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment     fragment;
    
    EnabledCheckedListener(SettingsFragment parent) {
        this.fragment   = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.setNotificationsEnabled(isChecked);
    }

}
