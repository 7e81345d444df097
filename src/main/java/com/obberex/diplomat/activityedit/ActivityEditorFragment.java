package com.obberex.diplomat.activityedit;

import android.os.Bundle;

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
}
