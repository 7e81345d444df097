package com.obberex.diplomat.activityedit;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.fragments.BaseFragment;

/*******************************************************************************
 * Base for the activity editing steps; keeps the edited model across
 * instance state changes.
 *
 */
public class ActivityEditorFragment extends BaseFragment
{
	//--------------------------------------------------------------------------
	// PROTECTED MEMBERS
	protected ActivityModel model;
	
	// CONSTRUCTORS
	public ActivityEditorFragment() {}
	
	/**
	 * Used by the creation steps to share one model between screens.
	 */
	public ActivityEditorFragment(ActivityModel model)
	{
		this.model = model;
	}
	
	//--------------------------------------------------------------------------
	// INHERITED METHODS
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// On recreation the saved model replaces the constructor one. The "mModel" key must match
		// the one used in onSaveInstanceState.
		if (savedInstanceState != null)
			this.model = savedInstanceState.getParcelable("mModel");
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same "mModel" key that onCreate reads back.
		outState.putParcelable("mModel", this.model);
	}

	//--------------------------------------------------------------------------
	// WIZARD STEPS (the step this screen is of the wizard's steps): nothing shows them, so the
	// setters keep nothing, as BaseFragment's do
	public void setCurrentStep(int step) {}

	public void setLastStep(int step) {}

	public void setMaxSteps(int count) {}

	public void setMode(int mode) {}

	public void setStepMode(int mode) {}

	public void setStepFlags(int flags) {}

	public void setPreviousStepFlags(int flags) {}

	public void setNextStepFlags(int flags) {}

	public void setOptional(boolean optional) {}

	public void setBackEnabled(boolean enabled) {}

	public String getOriginTag() { return getTitle(); }

	/**
	 * Leaves the editor: closes its screens down to the one that opened it (the activities
	 * screen, or the activity's form). The screens go when the main thread is next free, or at the
	 * next executePendingTransactions; each was put on the back stack under its tag.
	 */
	public void finishSetup(FragmentActivity activity)
	{
		FragmentManager fm = activity.getSupportFragmentManager();
		for (int i = fm.getBackStackEntryCount() - 1; i >= 0 && fm.findFragmentByTag(fm.getBackStackEntryAt(i).getName()) instanceof ActivityEditorFragment; i--) {
			fm.popBackStack();
		}
	}

	public void closeWizard(FragmentActivity activity) { finishSetup(activity); }

	public void finishEditing(FragmentActivity activity) { finishSetup(activity); }
}
