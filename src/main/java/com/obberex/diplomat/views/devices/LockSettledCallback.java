package com.obberex.diplomat.views.devices;

import com.obberex.diplomat.callbacks.ResultCallback;

/**
 * Ends a pending lock command after a remote state refresh, whether that refresh fails or
 * succeeds. Starting changes nothing.
 */
class LockSettledCallback implements ResultCallback {

	final LockCallback lockCallback;

	LockSettledCallback(LockCallback l) {
		lockCallback = l;
	}

	public void onStart(Object... args) {
	}

	public void onFailure(Object... args) {
		lockCallback.view.commandPending = false;
		lockCallback.view.refreshLockState();
	};

	public void onSuccess(Object... args) {
		lockCallback.view.commandPending = false;
		lockCallback.view.refreshLockState();
	}
}
