/*
 * Checks the name typed on the naming step. When it passes, the name is stored on the activity
 * model and the step that chooses how the activity starts opens. The checks run in order: empty
 * text, then DimensionUtils.isValidName, then a duplicate search. That search covers the hub's
 * manual activities by display name, then its automatic activities group by group by their "name"
 * attribute. Each failed check shows a toast and leaves the wizard on this step.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.model.ActivityCategory;
import com.obberex.diplomat.models.ButtonActivity;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.staples.R;

import java.util.Iterator;
import java.util.List;

import lib.zonoff.diplomat.accessories.DimensionUtils;

/**
 * Click listener the launches the next activity wizard screen from the name activity screen
 *
 */
class NameSubmitClickListener implements View.OnClickListener
{	
	final NameActivityFragment owner;
	final EditText nameField;
	
	NameSubmitClickListener(NameActivityFragment owner, EditText nameField)
	{
		this.owner = owner;
		this.nameField = nameField;
	}
	
	@Override
	public void onClick(View v)
	{
		// Grab the entered name
		String userFacingName = nameField.getText().toString();
		
		// An empty field gets its own message before the format check runs.
		if (userFacingName.length() == 0)
		{
			Toast.makeText(owner.getActivity(), "Please enter a name for your activity", Toast.LENGTH_LONG).show();
			return;
		}

		if (DimensionUtils.isValidName(userFacingName) == false)
		{
			Toast.makeText(owner.getActivity(), owner.getString(R.string.text_nameactivity_invalidname_toast),
					Toast.LENGTH_LONG).show();
			return;
		}

		boolean isDup = false;

		// Names are compared exactly and case-sensitively, so "Lights" and "lights" do not clash.
		Iterator<Device> buttonActivities = owner.getApp().getSession().getHub().getActivities().getManualActivities()
				.iterator();

		while (buttonActivities.hasNext())
		{
			// The cast requires every manual activity to be a ButtonActivity.
			ButtonActivity activity = (ButtonActivity) buttonActivities.next();

			if (userFacingName.equals(activity.getDisplayName()))
			{
				isDup = true;
				break;
			}
		}
		if (!isDup)
		{
			// This search runs only when no manual activity matched. The label lets the first
			// match end both loops at once.
			OUTER: for (ActivityCategory type : owner.getApp().getSession().getHub().getActivities()
					.getAutomaticActivities().getGroupedActivities().keySet())
			{
				// The double cast only changes the static type of the group's list; no copy is
				// made.
				List<Device> activities = (List<Device>) (List) owner.getApp().getSession().getHub().getActivities()
						.getAutomaticActivities().getGroupedActivities().get(type);

				for (Device d : activities)
				{
					if (userFacingName.equals(d.getStringAttribute("name")))
					{
						isDup = true;
						break OUTER;
					}
				}
			}

			if (!isDup)
			{
				// The name reaches the model only after all checks pass.
				owner.model.setName(userFacingName);
				SetupStepFragment setupFragment = new ChooseActivityStartFragment(owner.model, owner.getStepName());
				setupFragment.setStepName(owner.getResources().getString(R.string.fragment_title_choose_activity_start));
				setupFragment.setSubtitle(null);
				String tag = setupFragment.getTitle().toString();
				owner.getActivity().getSupportFragmentManager().beginTransaction()
					.add(R.id.frame_content, setupFragment, tag).addToBackStack(tag).commit();
				owner.getActivity().getSupportFragmentManager().executePendingTransactions();
			}
			else
			{
				Toast.makeText(owner.getActivity(), "An activity with that name already exists.", Toast.LENGTH_SHORT)
						.show();
			}
		}
		else
		{
			// Both duplicate paths show the same short toast.
			Toast.makeText(owner.getActivity(), "An activity with that name already exists.", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
