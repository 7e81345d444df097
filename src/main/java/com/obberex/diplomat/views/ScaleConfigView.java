/*
 * A setting on a seek bar whose range starts at zero, so values are shifted by the item's min.
 */
package com.obberex.diplomat.views;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

/**
 * A setting on a scale from "min" (0 unless the item says) to "max" (100).
 */
public class ScaleConfigView extends ConfigView {
    private SeekBar bar;

    @Override
    protected View createControl(Context context) {
        bar = new SeekBar(context);
        return bar;
    }

    @Override
    protected void show(Object value) {
        // With min 10 and max 50 the bar runs 0 to 40; a value of 25 shows as progress 15.
        bar.setMax(item.getInt("max", 100) - item.getInt("min", 0));
        // A value that is not a Number is taken as 0.
        bar.setProgress((value instanceof Number ? ((Number)value).intValue() : 0) - item.getInt("min", 0));
    }

    @Override
    protected Object getInput() {
        // Adding min back gives the setting's value, so progress 15 with min 10 reads as 25.
        return bar.getProgress() + item.getInt("min", 0);
    }
}
