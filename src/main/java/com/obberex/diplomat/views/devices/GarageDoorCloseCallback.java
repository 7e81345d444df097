package com.obberex.diplomat.views.devices;

import android.widget.Toast;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.staples.R;

/**
 * Handles the result of a close command. Success repaints from the model.
 */
class GarageDoorCloseCallback implements ResultCallback {

	final GarageDoorCloseClickListener listener;

	GarageDoorCloseCallback(GarageDoorCloseClickListener l) {
		listener = l;
	}

	public void onSuccess(Object... args) {
		listener.view.refreshStatus();
	}

	public void onFailure(Object... args) {
		// On failure, show a toast and reset the buttons.
		if ((Boolean) args[0] == false) {
			// Only a false first argument shows the unable-to-close toast and repaints. True does
			// neither.
			Toast.makeText(DiplomatApplication.getInstance(), DiplomatApplication.getInstance().getResources().getString(R.string.unable_to_close), Toast.LENGTH_LONG)
					.show();
			listener.view.refreshStatus();
		}
	};

	public void onStart(Object... args) {
	}
}
