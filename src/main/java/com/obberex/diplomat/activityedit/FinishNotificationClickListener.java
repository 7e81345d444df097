/*
 * Finish button for a saved activity: writes the form into the model's existing notification. If
 * the form is valid, it disables the button and closes the editor screens. If not,
 * fillModelFromForm has shown its dialog and the button stays usable.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

class FinishNotificationClickListener implements View.OnClickListener
{
	final ActivityNotificationFragment fragment;

	FinishNotificationClickListener(ActivityNotificationFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		if (this.fragment
				.fillModelFromForm(this.fragment.model.getNotification()))
		{
			/* Disable the finish button */
			this.fragment.finishButton.setEnabled(false);
			this.fragment.finishSetup(this.fragment
					.getActivity());
		}
	}
}
