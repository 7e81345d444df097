/*
 * Drives a level slider view from its seek bar. Every progress change, from the user or set in
 * code, updates the value label and notifies the level listener. On release, the final position
 * goes through the view's sendLevel to the controller.
 */
package com.obberex.diplomat.views.devices;

import android.widget.SeekBar;

class ValueSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MultilevelSwitchViewFactory.LevelSliderView owner;
    ValueSeekBarListener(MultilevelSwitchViewFactory.LevelSliderView target) {
        this.owner = target;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (owner.valueText != null) {
            owner.valueText.setText(String.valueOf(progress));
        }
        if (owner.listener != null) {
            owner.listener.onLevelChange(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.sendLevel(seekBar.getProgress());
    }
};
