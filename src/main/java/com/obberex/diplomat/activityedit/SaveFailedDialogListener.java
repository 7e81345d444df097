package com.obberex.diplomat.activityedit;

import android.content.DialogInterface;

/**
 * OK of "Couldn't Save Activity": closes the alert; the notification step stays for another try.
 */
class SaveFailedDialogListener implements DialogInterface.OnClickListener {
	SaveFailedDialogListener(SaveActivityCallback callback) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
