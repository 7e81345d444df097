/*
 * Opens the time-of-day screen for the trigger form and seeds it with the form's condition type,
 * start and end minutes and day set. The form registers as the screen's listener and keeps the
 * instance in scheduleFragment, and onScheduleSelected reads the chosen values back from it.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.staples.R;

class ScheduleClickListener implements View.OnClickListener {

    final TriggerConfigFragment fragment;

    ScheduleClickListener(TriggerConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getController().trackEvent(R.string.analytics_cat_modes,
                fragment.getString(R.string.analytics_screen_modes_trigger_device_schedule));

        fragment.scheduleFragment = TriggerTimeDetailsFragment.newInstance(
                fragment.modeId, fragment.conditionType.ordinal(),
                fragment.startMinutes, fragment.endMinutes, fragment.days);
        fragment.scheduleFragment.setModeName(fragment.mode.getName());
        fragment.scheduleFragment.setListener(fragment);
        String tag = TriggerTimeDetailsFragment.FRAGMENT_TAG;
        fragment.fragmentManager.beginTransaction()
                .add(R.id.frame_content, fragment.scheduleFragment, tag)
                .addToBackStack(tag)
                .commit();
        fragment.fragmentManager.executePendingTransactions();
    }
}
