/*
 * Handles the set button on a new activity. It saves the screen's choices into the model, then
 * adds a device selection step that shares the model. That step is titled from resources and has
 * no subtitle.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.staples.R;

class SetTriggerClickListener implements View.OnClickListener {
    final SelectTriggerFragment fragment;

    SetTriggerClickListener(SelectTriggerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.saveTrigger();

        SetupStepFragment devicesFragment = new DeviceSelectionFragment(fragment.model, fragment.getTitle(), true);
        devicesFragment.setTitle(fragment.getResources().getString(R.string.fragment_title_choose_devices_for_activity));
        devicesFragment.setSubtitle(null);
        // The step id serves as both the fragment tag and the back-stack name, so pressing back
        // returns to this screen.
        String tag = devicesFragment.getStepId().toString();
        fragment.getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame_content,
                        devicesFragment,
                        tag
                )
                .addToBackStack(tag)
                .commit();

        // Runs the committed transaction now rather than on a later pass of the main thread.
        fragment.getActivity().getSupportFragmentManager().executePendingTransactions();
    }
}
