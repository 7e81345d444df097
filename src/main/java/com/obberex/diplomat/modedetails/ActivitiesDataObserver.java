package com.obberex.diplomat.modedetails;

import android.database.DataSetObserver;

/**
 * Keeps the enable-all checkbox in step with the activities checked in the list.
 */
class ActivitiesDataObserver extends DataSetObserver {

    final ModeActivitiesFragment fragment;

    ActivitiesDataObserver(ModeActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        fragment.syncEnableAllCheckBox(fragment.enableAllCheckBox);
    }
}
