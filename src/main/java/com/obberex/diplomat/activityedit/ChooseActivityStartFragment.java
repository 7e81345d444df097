/*
 * Second editing step, step 2 of 7, where three tiles choose how the activity starts, each with
 * its own listener. The time tile's listener sets the model's type to timer before calling
 * openStep. openStep builds the matching next fragment with the shared model and the origin tag
 * and pushes it on the back stack.
 */
package com.obberex.diplomat.activityedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;

public class ChooseActivityStartFragment extends ActivityEditorFragment
{
	//--------------------------------------------------------------------------
	// STATIC MEMBERS
	static final int STEP_TIME = 1;
	/**
	 * Step numbers openStep switches on; any other value opens nothing.
	 */
	static final int STEP_DEVICE = 2;
	static final int STEP_DEVICES = 3;
	
	// Constructor
	public ChooseActivityStartFragment(ActivityModel model, String tag)
	{	
		super(model);
	
		this.setStepNumber(2);
		this.setStepCount(7);
		this.setMode(2);
		this.setTitle(tag);
	}
	
	public ChooseActivityStartFragment()
	{}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_choose_activity_start,
				null);

		((RelativeLayout) v.findViewById(R.id.button_chooseactivitystart_time))
				.setOnClickListener(new StartTimeClickListener(this));
		;

		((RelativeLayout) v
				.findViewById(R.id.button_chooseactivitystart_device))
				.setOnClickListener(new DeviceStartClickListener(this));
		;

		((RelativeLayout) v
				.findViewById(R.id.button_chooseactivitystart_button))
				.setOnClickListener(new ButtonStartClickListener(this));
		;

		return v;
	}
	
	/**
	 * Each next step gets the same model and getOriginTag, which is this step's title, set from
	 * the constructor's tag.
	 */
	final void openStep(int stepNumber)
	{
		SetupStepFragment nextFragment;
		switch (stepNumber) {
		case STEP_TIME:
			nextFragment = new RefineTimeFragment(
					this.model, this.getOriginTag());
			nextFragment.setTitle(this.getResources()
					.getString(R.string.fragment_title_refine_time_selection));
			break;
		case STEP_DEVICE:
			nextFragment = new RefineDeviceFragment(
					this.model, this.getOriginTag());
			nextFragment.setTitle(this.getResources()
					.getString(R.string.fragment_title_choose_device_for_activity));
			break;
		case STEP_DEVICES:
			nextFragment = new DeviceSelectionFragment(
					this.model, this.getOriginTag(), true);
			nextFragment.setTitle(this.getResources()
					.getString(R.string.fragment_title_choose_devices_for_activity));			
			break;
		default:
			nextFragment = null;
			break;
		}
		
		// Navigation needs a start type on the model; without one, or for an unknown step, it only
		// logs and stays on this screen.
		if (nextFragment != null && this.model.getType() != null)
		{
			nextFragment.setSubtitle(null);
			
			String nextFragTag = nextFragment.getTitle().toString();
			this.getActivity().getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.frame_content, nextFragment,
							nextFragTag).addToBackStack(nextFragTag).commit();
			// Runs the add at once, so the step is shown and stacked before the click handler
			// returns.
			this.getActivity().getSupportFragmentManager().executePendingTransactions();
		}
		else
		{
			Log.d("Diplo/CASF/GTNF",
					"either fragment was null or model didn't have activity type");
		}
	}
}
