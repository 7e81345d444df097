/*
 * On release of the saturation bar, sends its 0–100 position to the controller as a fraction, so
 * 40 becomes 0.4.
 */
package com.obberex.diplomat.views.devices;

import android.widget.SeekBar;

class SaturationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MultilevelSwitchViewFactory.HueLightView owner;
    SaturationSeekBarListener(MultilevelSwitchViewFactory.HueLightView target) {
        this.owner = target;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.controller.setSaturation(((float)(seekBar.getProgress()) / 100.0f), null);
    }
};
