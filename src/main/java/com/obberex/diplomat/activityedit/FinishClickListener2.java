package com.obberex.diplomat.activityedit;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener
{
	final ActivityNotificationFragment fragment;

	FinishClickListener2(ActivityNotificationFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// Fills the model's existing notification in place. On validation failure the button stays
		// enabled so the user can correct and retry.
		boolean ok = this.fragment
				.fillModelFromForm(this.fragment.model.getNotification());
		if (ok == true)
		{
			/* Disable the finish button */
			this.fragment.finishButton.setEnabled(false);
			this.fragment.finishSetup(this.fragment
					.getActivity());
		}
	}
}
