/*
 * Saves the activities checked in a ModeActivitiesFragment. The checked list goes to
 * TriggerService.saveMode together with the mode's current devices and triggers. The same list
 * then replaces the local mode's activities, the save is logged, and the screen closes.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.activities.MainActivity;
import com.obberex.diplomat.services.TriggerService;
import com.obberex.diplomat.staples.R;

class SaveActivitiesClickListener implements View.OnClickListener {

    final ModeActivitiesFragment fragment;

    SaveActivitiesClickListener(final ModeActivitiesFragment modeActivitiesEnabledFragment) {
        this.fragment = modeActivitiesEnabledFragment;
    }

    @Override
    public void onClick(View v) {
        // The request gets the adapter's list directly; the local mode is updated after, and Back
        // is pressed without waiting for ModeSaveErrorCallback.
        TriggerService.saveMode(fragment.mode, fragment.adapter.getCheckedActivities(),
                fragment.mode.getDevices(), fragment.mode.getTriggers(),
                new ModeSaveErrorCallback((MainActivity) fragment.getActivity()));
        // ModeProfileFragment counts mode.getActivities() when it refreshes, so this local change
        // is what its summary shows after Back.
        fragment.mode.resetActivities();
        fragment.mode.setActivities(fragment.adapter.getCheckedActivities());
        fragment.getMainActivity().trackEvent(R.string.analytics_cat_modes, fragment.getString(R.string.analytics_mode_activities_saved));
        fragment.getActivity().onBackPressed();
    }
}
