/*
 * Opens a ModeTriggersFragment for the mode on the profile screen. It is added over frame_content
 * with the mode's name as its title, and "FRG_MTTMDF" serves as both the fragment tag and the
 * back-stack name, so Back returns to the profile.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.staples.R;

class OpenTriggersClickListener implements View.OnClickListener {

    final ModeProfileFragment fragment;

    OpenTriggersClickListener(final ModeProfileFragment modeProfileFragment) {
        this.fragment = modeProfileFragment;
    }

    @Override
    public void onClick(View v) {
        ModeTriggersFragment triggersFragment = ModeTriggersFragment.newInstance(fragment.modeId);
        triggersFragment.setTitle(fragment.mode.getName());
        fragment.fragmentManager.beginTransaction()
                .add(R.id.frame_content, triggersFragment, "FRG_MTTMDF")
                .addToBackStack("FRG_MTTMDF")
                .commit();
        // Executes the add immediately, so the triggers screen exists when the click returns.
        fragment.fragmentManager.executePendingTransactions();
    }
}
