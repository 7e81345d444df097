/*
 * Save handler for the mode editor: writes the adapter's selected modes and their count into the
 * activity model, then leaves through the activity's back handling.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.adapters.ActivityModesAdapter;

import org.json.JSONArray;

class SaveModesClickListener implements View.OnClickListener {
    final ActivityModesFragment fragment;
    final ActivityModesAdapter adapter;

    SaveModesClickListener(ActivityModesFragment f, ActivityModesAdapter a) {
        fragment = f;
        adapter = a;
    }

    @Override
    public void onClick(View view) {
        JSONArray modes = adapter.getSelectedModes();
        fragment.activityModel.setModeCount(modes.length());
        fragment.activityModel.setModes(modes);
        fragment.getActivity().onBackPressed();
    }
}
