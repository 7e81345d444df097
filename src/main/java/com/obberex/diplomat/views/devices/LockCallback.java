/*
 * Receives the result of lock and unlock commands from LockDeviceView, clearing its commandPending
 * flag and repainting the lock state so that device updates repaint the view again.
 */
package com.obberex.diplomat.views.devices;

import android.widget.Toast;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.staples.R;

class LockCallback implements ResultCallback {

	final LockDeviceViewFactory.LockDeviceView view;

	LockCallback(LockDeviceViewFactory.LockDeviceView v) {
		view = v;
	}

	/**
	 * Starting changes nothing. Success clears the flag and repaints.
	 */
	public void onStart(Object... args) {
	}

	/**
	 * A false first argument shows a toast and repaints at once; then, with a remote controller,
	 * refreshState runs and LockSettledCallback clears and repaints again, otherwise this method
	 * clears and repaints itself.
	 */
	public void onFailure(Object... args) {
		if ((Boolean) args[0] == false) {
			Toast.makeText(DiplomatApplication.getInstance(), DiplomatApplication.getInstance().getResources().getString(R.string.unable_to_lock), Toast.LENGTH_LONG).show();
			view.commandPending = false;
			view.refreshLockState();
		}

		if (view.controller instanceof com.obberex.diplomat.control.devices.remote.RemoteLockController) {
			view.controller.refreshState(new LockSettledCallback(this));
		} else {
			view.commandPending = false;
			view.refreshLockState();
		}
	}

	public void onSuccess(Object... args) {
		view.commandPending = false;
		view.refreshLockState();
	}
}
