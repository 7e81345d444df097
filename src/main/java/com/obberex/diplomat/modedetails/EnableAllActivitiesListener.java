/*
 * Applies the enable-all check box of a ModeActivitiesFragment to every activity. Android has
 * already toggled the box when the click arrives, so its new checked state goes to
 * adapter.setAllChecked and is logged as either enable-all or disable-all.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.staples.R;

class EnableAllActivitiesListener implements View.OnClickListener {


    final ModeActivitiesFragment fragment;

    EnableAllActivitiesListener(final ModeActivitiesFragment modeActivitiesEnabledFragment) {
        this.fragment = modeActivitiesEnabledFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.enableAllCheckBox.isChecked()) {
            fragment.adapter.setAllChecked(true);
            fragment.getMainActivity().trackEvent(R.string.analytics_cat_modes, fragment.getString(R.string.analytics_mode_activities_enable_all));
        } else {
            fragment.adapter.setAllChecked(false);
            fragment.getMainActivity().trackEvent(R.string.analytics_cat_modes, fragment.getString(R.string.analytics_mode_activities_disable_all));
        }
    }
}
