/*
 * Skip for an unsaved activity: saves the model without reading the form, with Set disabled until
 * SaveActivityCallback replies.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

class SkipClickListener implements View.OnClickListener
{
	final ActivityNotificationFragment fragment;

	SkipClickListener(ActivityNotificationFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		/* Disable the "set" button while saving */
		this.fragment.setButton.setEnabled(false);
		this.fragment.model.toJson();
		this.fragment.saveActivity();
	}
}
