package com.obberex.diplomat.fragments;

import android.view.View;
import android.widget.CheckBox;

class VibrateRowClickListener implements View.OnClickListener {
    final SettingsFragment     fragment;
    final CheckBox carrier;
    
    VibrateRowClickListener(SettingsFragment parent, CheckBox carrier) {
        this.fragment   = parent;
        this.carrier    = carrier;
    }

    @Override
    public void onClick(View v) {
        // Flipping the checkbox fires its checked-change listener, which saves the setting.
        carrier.setChecked(!carrier.isChecked());
    }

}
