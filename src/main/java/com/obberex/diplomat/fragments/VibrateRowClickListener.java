/*
 * Makes the whole vibrate row tappable by flipping its checkbox.
 */
package com.obberex.diplomat.fragments;

import android.view.View;
import android.widget.CheckBox;

class VibrateRowClickListener implements View.OnClickListener {
    final SettingsFragment     fragment;
    final CheckBox checkBox;
    
    VibrateRowClickListener(SettingsFragment parent, CheckBox checkBox) {
        this.fragment   = parent;
        this.checkBox   = checkBox;
    }

    @Override
    public void onClick(View v) {
        // The flip fires VibrateCheckedListener, which does the saving; this class only changes
        // the box.
        checkBox.setChecked(!checkBox.isChecked());
    }

}
