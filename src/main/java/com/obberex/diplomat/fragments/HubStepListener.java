/*
 * Once a step-change request succeeds, moves the advanced-info screen to its pending step by
 * updating the step label and the current step; failures are ignored.
 */
package com.obberex.diplomat.fragments;

import com.obberex.diplomat.listeners.ResultCallback;

class HubStepListener implements ResultCallback {
    final HubStepChoiceListener choice;

    HubStepListener(HubStepChoiceListener choice) {
        this.choice = choice;
    }

    @Override
    public void onStart(final Object... params) {
    }

    @Override
    public void onResult(final Object... params) {
		// Needs at least two values. Success means true at index 0 and code 0 at index 1.
		if ((params != null) && (params.length > 1)){
			if ((Boolean) params[0] && (Integer) params[1] == 0) {
	        	// The label text is STEP_NAMES indexed by pendingStep, so pendingStep must be a
	        	// valid index into that array.
	        	choice.owner.fragment.stepLabel.setText(AdvancedInfoFragment.STEP_NAMES[choice.owner.fragment.pendingStep]);
	        	choice.owner.fragment.currentStep = choice.owner.fragment.pendingStep;
			}
		}
	}

	@Override
	public void onFailure(final Object... params) {
		// Not used
	}
}
