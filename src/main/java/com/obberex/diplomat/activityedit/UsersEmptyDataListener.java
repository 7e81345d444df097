package com.obberex.diplomat.activityedit;

import com.obberex.diplomat.views.MultiSpinner;

/**
 * The users field was tapped while the hub has no users: says so.
 */
class UsersEmptyDataListener implements MultiSpinner.EmptyDataListener {
	final ActivityNotificationFragment fragment;

	UsersEmptyDataListener(ActivityNotificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEmptyData() {
		this.fragment.showNoUsersError();
	}
}
