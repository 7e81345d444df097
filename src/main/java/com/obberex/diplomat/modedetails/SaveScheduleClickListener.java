/*
 * Save handler for the schedule screen: tells the schedule listener, logs a save event, then pops
 * the back stack.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.staples.R;

class SaveScheduleClickListener implements View.OnClickListener {
    final TriggerTimeDetailsFragment fragment;
    SaveScheduleClickListener(TriggerTimeDetailsFragment f) {
        fragment = f;
    }
    @Override
    public void onClick(View v) {
        // listener must be set through setListener first; it is called while the fragment is still
        // on the stack.
        fragment.listener.onScheduleSelected();
        fragment.getApp().trackEvent(R.string.analytics_cat_modes, fragment.getString(R.string.analytics_mode_trigger_schedule_save));
        fragment.closeBackStack();

    }
}
