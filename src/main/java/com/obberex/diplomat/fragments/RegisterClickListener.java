/*
 * Handles the settings register row by asking the app's overlay manager to show the registration
 * overlay, with true passed to showRegistration.
 */
package com.obberex.diplomat.fragments;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final SettingsFragment     fragment;
    
    RegisterClickListener(SettingsFragment parent) {
        this.fragment   = parent;
    }
    
    @Override
    public void onClick(View v) {
        fragment.getApp().getOverlayManager().showRegistration(true);
    }

}
