/*
 * Opens the current mode's activities screen on tap. It stacks a ModeActivitiesFragment over the
 * content frame under one tag for both the fragment and its back-stack entry, then runs the
 * transaction at once so the screen is attached before the click returns.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.staples.R;

class OpenActivitiesClickListener implements View.OnClickListener {

    final ModeProfileFragment fragment;

    OpenActivitiesClickListener(ModeProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ModeActivitiesFragment activitiesFragment = ModeActivitiesFragment.newInstance(
                fragment.modeId);
        activitiesFragment.setModeName(fragment.mode.getName());

        fragment.fragmentManager.beginTransaction()
                .add(R.id.frame_content, activitiesFragment, "FRG_MAENF")
                .addToBackStack("FRG_MAENF")
                .commit();
        fragment.fragmentManager.executePendingTransactions();
    }
}
