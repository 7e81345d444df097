/*
 * Receives the outcome of ActivityModelBuilder.create, which
 * ActivityNotificationFragment.createActivity starts. Success needs results[0] true and results[1]
 * 0; the model is then marked saved, the progress dialog closed and the configuration screen
 * opened. A failed result only closes the dialog and logs, while onFailure also shows a toast.
 */
package com.obberex.diplomat.activityedit;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.util.Log;

class CreateActivityCallback implements ResultCallback
{
	final ActivityNotificationFragment notificationFragment;
	final FragmentActivity activity;

	CreateActivityCallback(ActivityNotificationFragment fragment, FragmentActivity activity)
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
		// results[0] must be a Boolean and results[1] an Integer, or the casts throw.
		if (((boolean) results[0]) == true && ((int) results[1]) == 0)
		{
			/* OK */
			this.notificationFragment.model.setSaved(true);
			this.notificationFragment.getMainActivity().getDialogManager().dismiss();
			this.notificationFragment.openConfigurationScreen(this.activity);
		}
		else
		{
			this.notificationFragment.getMainActivity().getDialogManager().dismiss();
			Log.d("Diplo/ANF/MOTC",
					"messaging failure along creation");
		}
	}

	@Override
	public void onFailure(Object... results)
	{
		this.notificationFragment.getMainActivity().getDialogManager().dismiss();
		Toast.makeText(this.notificationFragment.getActivity(),
				"Something went wrong while creating your activity",
				Toast.LENGTH_LONG).show();
		Log.d("Diplo/ANF/MOTC",
				"create activity task cancelled");
	}
}
