/*
 * Lets onSingleClick run only once. The first click sets handled, and later clicks are ignored
 * until reset is called, so reset must be called to re-arm it.
 */
package com.obberex.diplomat.adapters;

import android.view.View;

/**
 * Single Responsibility : <br />
 * <p/>
 * 1.) Prevent Double click on listeners
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private boolean handled = false;

    public void reset() {
        this.handled = false;
    }

    @Override
    public final void onClick(final View v) {
        if (!this.handled) {
            this.handled = true;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(final View v);

}
