/*
 * Cancel handler for the schedule screen: logs a cancel event under the modes analytics category,
 * then pops the back stack at once without calling the schedule listener.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.staples.R;

class CancelTriggerClickListener implements View.OnClickListener {
    final TriggerTimeDetailsFragment fragment;
    CancelTriggerClickListener(TriggerTimeDetailsFragment f) {
        fragment = f;
    }


    @Override
    public void onClick(View v) {
        fragment.getApp().trackEvent(R.string.analytics_cat_modes, fragment.getString(R.string.analytics_mode_trigger_schedule_cancel));
        fragment.closeBackStack();
    }
}
