/*
 * When the user releases the hue bar, logs its position, recolours the owning view's saturation
 * track, lamp image and background from the new hue, then sends that position to the controller as
 * the hue.
 */
package com.obberex.diplomat.views.devices;

import android.widget.SeekBar;

import com.obberex.diplomat.util.Log;

class HueSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MultilevelSwitchViewFactory.HueLightView owner;
    HueSeekBarListener(MultilevelSwitchViewFactory.HueLightView o) {
        owner = o;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.d("Diplo/LVF/HLDV/I/OSBCL/OSTT", "mHueSeekBar.getProgress(): " + owner.hueSeekBar.getProgress());

        owner.updateHueColors();
        owner.controller.setHue(seekBar.getProgress(), null);
    }
};
