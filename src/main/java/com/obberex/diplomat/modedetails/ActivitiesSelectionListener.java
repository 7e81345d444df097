/*
 * Keeps the select-all state of a ModeActivitiesFragment in step with its activity adapter: the
 * state is stored in the fragment's allEnabled flag and copied onto the enable-all check box once
 * both the box and the adapter exist.
 */
package com.obberex.diplomat.modedetails;

import com.obberex.diplomat.listeners.SelectionListener;

class ActivitiesSelectionListener implements SelectionListener {

    final ModeActivitiesFragment fragment;

    ActivitiesSelectionListener(final ModeActivitiesFragment modeActivitiesEnabledFragment) {
        this.fragment = modeActivitiesEnabledFragment;
    }

    @Override
    public void setAllSelected(final boolean value) {
        fragment.allEnabled = value;
        // The box and adapter are set only while the view is being built, so an earlier call
        // changes the flag alone.
        if (fragment.enableAllCheckBox != null && fragment.adapter != null) {
            fragment.enableAllCheckBox.setChecked(fragment.allEnabled);
        }
    }

    @Override
    public boolean isAllSelected() {
        return fragment.allEnabled;
    }
}
