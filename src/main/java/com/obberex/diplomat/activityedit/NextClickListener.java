/*
 * Skip button's first listener: a saved activity just closes the editor screens, while an unsaved
 * one is saved as it stands through saveActivity.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

class NextClickListener implements View.OnClickListener
{
	final ActivityNotificationFragment fragment;

	NextClickListener(ActivityNotificationFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		if (this.fragment.model.isSaved() == true)
		{
			this.fragment.finishSetup(this.fragment
					.getActivity());
		}
		else
		{
			this.fragment.saveActivity();
		}

	}
}
