package com.obberex.diplomat.deviceconfig;

/**
 * Rebinds the fragment from the device; posted by onRefresh so it runs on the UI thread.
 */
class RefreshRunnable implements Runnable {
    final DeviceConfigFragment outerFragment;

    RefreshRunnable(DeviceConfigFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void run() {
        outerFragment.bindDevice();
    }
}
