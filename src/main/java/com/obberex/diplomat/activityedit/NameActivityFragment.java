package com.obberex.diplomat.activityedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.staples.R;

/**
 * Fragment for prompting for the name of an activity.  Once a valid name has been provided, the wizard moves
 * on to choosing how the activity starts.
 *
 */
public class NameActivityFragment extends ActivityEditorFragment
{
	/**
	 * Lets the framework re-create the fragment. It sets no model and no step info.
	 */
	public NameActivityFragment()
	{
		super();
	}
	/**
	 * This is step 1 of 7. Step mode 2 is the same as in the refine steps.
	 */
	public NameActivityFragment(ActivityModel activity, String stepName)
	{
		super(activity);
		setCurrentStep(1);
		setStepCount(7);
		setStepName(stepName);
		setStepMode(2);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_name_activity, container, false);
		
		// A single button; its listener validates the name and launches the next step.
		Button nameSubmit = (Button)view.findViewById(R.id.button_nameactivity_next);
		EditText nameField = (EditText)view.findViewById(R.id.field_nameactivity_name);
		
		nameSubmit.setOnClickListener(new NameSubmitClickListener(this, nameField));

		return view;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		// The menu is inflated only when no close item exists yet, so repeated calls or a parent's
		// menu don't add a second one.
		if (menu.findItem(R.id.wizard_close_menuitem) == null)
		{
			inflater.inflate(R.menu.wizard, menu);
		}
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		
		if (menu != null && menu.findItem(R.id.menu_create_activity) != null)
		{
			// We aren't ready to press create yet.
			menu.findItem(R.id.menu_create_activity).setVisible(false);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = false;
		
		if (item.getItemId() == R.id.wizard_close_menuitem)
		{
			// The close item is consumed here. Every other item falls through to the base class.
			closeWizard(this.getActivity());
			result = true;
		}
		else
		{
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
