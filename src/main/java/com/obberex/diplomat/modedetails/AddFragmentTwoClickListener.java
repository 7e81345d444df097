package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.staples.R;

/**
 * Opens the mode activities screen over the mode profile. The same tag "FRG_MAENF" names both the
 * fragment and its back-stack entry.
 */
class AddFragmentTwoClickListener implements View.OnClickListener {

    final ModeProfileFragment fragment;

    AddFragmentTwoClickListener(ModeProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ModeActivitiesFragment fragment2 = ModeActivitiesFragment.newInstance(
                fragment.modeId);
        fragment2.setModeName(fragment.mode.getName());

        fragment.fragmentManager.beginTransaction()
                .add(R.id.frame_content, fragment2, "FRG_MAENF")
                .addToBackStack("FRG_MAENF")
                .commit();
        // Runs the add at once instead of on a later main-loop pass.
        fragment.fragmentManager.executePendingTransactions();
    }
}
