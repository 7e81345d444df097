/*
 * Set button for an unsaved activity: validates the form into a fresh NotificationModel and saves.
 * The button is disabled first and re-enabled here only if validation fails; otherwise
 * SaveActivityCallback re-enables it.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.models.NotificationModel;

class SetClickListener implements View.OnClickListener
{
	final ActivityNotificationFragment fragment;

	SetClickListener(ActivityNotificationFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		/* Disable the "set" button while saving */
		this.fragment.setButton.setEnabled(false);
		NotificationModel notification = new NotificationModel();
		if (this.fragment.fillModelFromForm(notification))
		{
			this.fragment.model.toJson();
			this.fragment.saveActivity();
		}
		else
		{
			this.fragment.setButton.setEnabled(true);
		}
	}
}
