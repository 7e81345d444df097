package com.obberex.diplomat.deviceconfig;

/**
 * Triggers a refresh of the device search fragment
 * 
 */
class RefreshRunnable2 implements Runnable {

	final DeviceSearchFragment fragment;

	RefreshRunnable2(DeviceSearchFragment fragment) {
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
