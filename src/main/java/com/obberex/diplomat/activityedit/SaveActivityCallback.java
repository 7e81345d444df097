/*
 * Handles the reply to ActivityService.saveActivity, which
 * ActivityNotificationFragment.saveActivity starts. Every reply re-enables the Set button and
 * closes the progress dialog. Success needs results[0] true, results[1] 0 and a JSONArray in
 * results[2]. Its first object is parsed into a new model that replaces the fragment's; that model
 * is marked saved and the configuration screen opens. A success without the array only logs, a
 * failed result shows a retry alert, and onFailure a toast.
 */
package com.obberex.diplomat.activityedit;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.obberex.diplomat.builders.ActivityModelBuilder;
import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lib.zonoff.diplomat.accessories.DimensionUtils;

class SaveActivityCallback implements ResultCallback
{
	final ActivityNotificationFragment notificationFragment;
	final FragmentActivity activity;
	
	SaveActivityCallback(ActivityNotificationFragment fragment, FragmentActivity activity)
	{
		this.notificationFragment = fragment;
		this.activity = activity;
	}
	
	@Override
	public void onStart(Object... results)
	{
		
	}

	@Override
	public void onResult(Object... results)
	{
		this.notificationFragment.setButton.setEnabled(true);
		if (((boolean) results[0]) == true
				&& ((int) results[1]) == 0)
		{
			// The length check comes first so results[2] is never read past the end; a reply with
			// only two values counts as a failure.
			if (results.length < 3
					|| !JSONArray.class.isInstance(results[2]))
			{
				this.notificationFragment.getMainActivity().getDialogManager().dismiss();
				Log.d("Diplo/ANF/MOTCWNA",
						"messaging failure along creation");
			}
			else
			{
				JSONArray returnedArray = (JSONArray) results[2];
				try
				{
					JSONObject outputtedActivity = returnedArray
							.getJSONObject(0);
					// The returned copy replaces the fragment's model, so the configuration screen
					// opened below works on the returned version.
					this.notificationFragment.model = ActivityModelBuilder
							.fromJson(outputtedActivity);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				this.notificationFragment.getMainActivity().getDialogManager().dismiss();
				Log.d("Diplo/ANF/MOTCWNA",
						"messaging failure along creation");
				// As without the array: the model stays unsaved and no screen is opened.
				return;
				}
				this.notificationFragment.model.setSaved(true);
				this.notificationFragment.getMainActivity().getDialogManager().dismiss();
				this.notificationFragment.openConfigurationScreen(activity);
			}
		}
		else
		{
			this.notificationFragment.getMainActivity().getDialogManager().dismiss();
			DimensionUtils.showAlert(notificationFragment.getActivity(),
					"Couldn't Save Activity",
					"Sorry, something went wrong while saving your Activity. Please try again.",
					new SaveFailedDialogListener(this));
		}
	}
	
	@Override
	public void onFailure(Object... results)
	{
		this.notificationFragment.setButton.setEnabled(true);
		this.notificationFragment.getMainActivity().getDialogManager().dismiss();
		Toast.makeText(this.notificationFragment.getActivity(), "Something went wrong while creating your activity", Toast.LENGTH_LONG).show();
		Log.d("Diplo/ANF/MOTCWNA",
				"messaging failure along creation");
	}
}
