/*
 * Opens a single-choice dialog of the setup step names with the hub's current step checked; while
 * currentStep is still -1, no item is checked.
 */
package com.obberex.diplomat.fragments;

import android.app.AlertDialog;
import android.view.View;

/**
 * Offers the setup steps to choose from.
 */
class HubStepClickListener implements View.OnClickListener {
    final AdvancedInfoFragment fragment;

    HubStepClickListener(AdvancedInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(fragment.getActivity()).setTitle("Setup step")
                .setSingleChoiceItems(AdvancedInfoFragment.STEP_NAMES, fragment.currentStep, new HubStepChoiceListener(this)).show();
    }
}
