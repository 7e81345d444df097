/*
 * Reacts to the recipient spinner: selection changes are only logged. Each time a user is reported
 * unchecked, an alert shows the no-email message with the user's first and last name joined by a
 * space. The fragment is used for the dialog's context and the string lookup.
 */
package com.obberex.diplomat.activityedit;

import android.app.AlertDialog;

import com.obberex.diplomat.models.User;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.views.MultiSpinner;

class UserSelectionListener implements MultiSpinner.MultiSpinnerListener<User>
{
	final ActivityNotificationFragment fragment;

	UserSelectionListener(ActivityNotificationFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemsSelected(boolean[] selected)
	{
		Log.d("Diplo/ANF",
				"new item selected/unselected:");
	}

	@Override
	public void onItemChecked(User user, boolean checked)
	{
		if (checked != true)
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					fragment.getActivity());
			alertDialog
					.setMessage(String.format(
							fragment.getString(R.string.error_notifications_usernoemail),
							user.getFirstName() + " " + user.getLastName()));
			alertDialog.setTitle(R.string.title_notifications);
			alertDialog.setPositiveButton(R.string.ok, null);
			alertDialog.show();
		}
	}
}
