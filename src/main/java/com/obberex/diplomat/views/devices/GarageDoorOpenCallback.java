package com.obberex.diplomat.views.devices;

import android.widget.Toast;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.staples.R;

/**
 * Handles the result of an open command. Success repaints from the model.
 */
class GarageDoorOpenCallback implements ResultCallback {

	final GarageDoorOpenClickListener listener;

	GarageDoorOpenCallback(GarageDoorOpenClickListener l) {
		listener = l;
	}

	public void onSuccess(Object... args) {
		listener.view.refreshStatus();
	}

	public void onFailure(Object... args) {
		// On failure, show a toast and reset the buttons.
		if ((Boolean) args[0] == false) {
			// Only a false first argument shows the unable-to-open toast and repaints. True does
			// neither.
			Toast.makeText(DiplomatApplication.getInstance(), DiplomatApplication.getInstance().getResources().getString(R.string.unable_to_open), Toast.LENGTH_LONG)
					.show();
			listener.view.refreshStatus();
		}
	};

	public void onStart(Object... args) {
	}

}
