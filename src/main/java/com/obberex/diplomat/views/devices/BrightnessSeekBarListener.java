/*
 * Keeps a hue light view's value label in step with its brightness bar, and on release sends the
 * bar's final position to the view's controller as the new level.
 */
package com.obberex.diplomat.views.devices;

import android.widget.SeekBar;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MultilevelSwitchViewFactory.HueLightView owner;
    BrightnessSeekBarListener(MultilevelSwitchViewFactory.HueLightView o) {
        owner = o;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (owner.valueText != null) {
            owner.valueText.setText(Integer.toString(seekBar.getProgress()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (owner.valueText != null) {
            owner.valueText.setText(Integer.toString(seekBar.getProgress()));
        }
        // Only the release sends a level, so a drag does not issue one command per step.
        owner.controller.setLevel(seekBar.getProgress(), null);
    }
};
