package com.obberex.diplomat.deviceconfig;

/**
 * Triggers a refresh of the device search fragment
 * 
 */
class SearchRefreshRunnable implements Runnable {

	final DeviceSearchFragment fragment;

	SearchRefreshRunnable(DeviceSearchFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Only delegates to refreshDevices, so a refresh can be scheduled anywhere a Runnable is
	 * accepted.
	 */
	@Override
	public void run() {
		fragment.refreshDevices();
	}

}
