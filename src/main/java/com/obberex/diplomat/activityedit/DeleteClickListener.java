package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.models.NotificationModel;

/**
 * Delete of a saved activity's notification: the activity keeps none, and the form comes back.
 */
class DeleteClickListener implements View.OnClickListener {
	final ActivityNotificationFragment fragment;

	DeleteClickListener(ActivityNotificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.model.setNotification(new NotificationModel());
		this.fragment.finishSetup(this.fragment.getActivity());
	}
}
