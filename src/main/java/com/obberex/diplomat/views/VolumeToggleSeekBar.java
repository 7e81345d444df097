package com.obberex.diplomat.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A volume bar that a tap (a touch that leaves the level as it was) toggles between muted and
 * not; a muted bar is drawn faded.
 */
public class VolumeToggleSeekBar extends SeekBar {
    private boolean toggled;

    public VolumeToggleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isToggled() {
        return toggled;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
        setAlpha(toggled ? 0.4f : 1f);
    }

    /**
     * Hears of level changes (with the level before) and of toggles.
     */
    public abstract static class OnToggleListener implements SeekBar.OnSeekBarChangeListener {
        private int start;

        private int last;

        public abstract void onProgressChanged(SeekBar seekBar, int oldProgress, int newProgress);

        public abstract void onToggled(SeekBar seekBar, boolean toggled);

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int old = last;
            last = progress;
            onProgressChanged(seekBar, old, progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            start = last = seekBar.getProgress();
        }

        /**
         * A touch that ended where it began toggles the bar.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getProgress() == start && seekBar instanceof VolumeToggleSeekBar) {
                VolumeToggleSeekBar bar = (VolumeToggleSeekBar)seekBar;
                bar.setToggled(!bar.isToggled());
                onToggled(seekBar, bar.isToggled());
            }
        }
    }
}
