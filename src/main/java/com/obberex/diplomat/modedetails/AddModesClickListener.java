/*
 * Set-button handler for the workflow path: copies the adapter's selected modes into the shared
 * activity model and stacks the notifications step on top of the modes screen.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.adapters.ActivityModesAdapter;
import com.obberex.diplomat.fragments.BaseFragment;
import com.obberex.diplomat.activityedit.ActivityNotificationFragment;
import com.obberex.diplomat.staples.R;

import org.json.JSONArray;

class AddModesClickListener implements View.OnClickListener {
    final ActivityModesFragment fragment;
    final ActivityModesAdapter adapter;

    AddModesClickListener(ActivityModesFragment f, ActivityModesAdapter a) {
        fragment = f;
        adapter = a;
    }

    @Override
    public void onClick(View view) {
        JSONArray modes = adapter.getSelectedModes();
        // The count is taken from the same array that is stored, so the two always agree.
        fragment.activityModel.setModeCount(modes.length());
        fragment.activityModel.setModes(modes);
        // The next step gets the same model, name and isPartOfWorkflow flag, so later steps keep
        // building the same activity.
        BaseFragment notificationFragment = new ActivityNotificationFragment(fragment.activityModel, fragment.getStepName(), fragment.isPartOfWorkflow);
        notificationFragment.setTitle(fragment.getResources().getString(R.string.fragment_title_notifications));
        notificationFragment.setSubtitle(null);
        final String tag = notificationFragment.getTitle().toString();
        // add keeps the modes fragment below, and the title-derived tag names both the fragment
        // and its back-stack entry, so back returns here.
        fragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frame_content, notificationFragment, tag).addToBackStack(tag).commit();
        // Runs the committed transaction at once rather than later on the main thread.
        fragment.getActivity().getSupportFragmentManager().executePendingTransactions();
    }
}
