package com.obberex.diplomat.activityedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.builders.ActivityModelBuilder;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.model.ActivityType;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.staples.R;

/**
 * Fragment for selecting a specific time to assign to the activity.  Options include selecting a specific time,
 * or setting things to track a timesource device (sunrise/sunset).  Each option continues to "choose a trigger".
 *
 */
public class RefineTimeFragment extends ActivityEditorFragment
{
	public RefineTimeFragment()
	{
		super();
	}
	/**
	 * Step 3 of 7, the same position as the device refinement step. All three buttons lead to
	 * trigger selection.
	 */
	public RefineTimeFragment(ActivityModel activity, String stepName)
	{
		super(activity);
		setCurrentStep(3);
		setStepCount(7);
		setStepMode(2);
		setStepName(stepName);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_refine_time_selection, container, false);
		
		RelativeLayout timeButton = (RelativeLayout)view.findViewById(R.id.button_refinetime_specific);
		timeButton.setOnClickListener(new SpecificTimeClickListener(this));

		RelativeLayout sunriseButton = (RelativeLayout)view.findViewById(R.id.button_refinetime_sunrise);
		sunriseButton.setOnClickListener(new SunriseClickListener(this));
		
		RelativeLayout sunsetButton = (RelativeLayout)view.findViewById(R.id.button_refinetime_sunset);
		sunsetButton.setOnClickListener(new SunsetClickListener(this));
		return view;
	}
	
	/**
	 * Used by the sunrise and sunset buttons after they set the trigger model. The load runs
	 * through a callback, and trigger selection opens from there, not from here.
	 */
	final void pickTimeSource()
	{
		// The hub's time source device becomes the trigger device once its models are loaded.
		model.setType(ActivityType.device);
		
		// With no time source, the user sees a toast and the wizard stays on this step.
		HubDevice timeSource = getApp().getSession().getHub().getDeviceRegistry().getTimeSource();
		if (timeSource != null)
		{
			// We're going to populate the time source for this activity
			ActivityModelBuilder.loadDeviceModels(timeSource.getId(),
					new TimeSourceCallback(this, timeSource));
		}
		else
		{
			Toast.makeText(getActivity(), "Sorry. We couldn't find our time source!", Toast.LENGTH_LONG).show();
		}		
	}
	
	/**
	 * The commit is not followed by executePendingTransactions, so the fragment is added on a
	 * later pass.
	 */
	final void showTriggerSelection()
	{
		// Select the device that triggers this activity.
		SetupStepFragment f = new SelectTriggerFragment(model, getStepName(), true);
		f.setStepName(getResources().getString(R.string.selecttrigger_title));
		f.setSubtitle(null);
		String tag = f.getTitle().toString();
		getActivity().getSupportFragmentManager().beginTransaction()
			.add(R.id.frame_content, f, tag).addToBackStack(tag).commit();
	}
}
