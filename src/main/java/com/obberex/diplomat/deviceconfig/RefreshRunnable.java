package com.obberex.diplomat.deviceconfig;

/**
 * Rebinds the fragment from the device while it is shown; posted by onRefresh so it runs on the UI
 * thread.
 */
class RefreshRunnable implements Runnable {
    final DeviceConfigFragment outerFragment;

    RefreshRunnable(DeviceConfigFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void run() {
        // The screen may have closed since the rebind was posted.
        if (outerFragment.isAdded()) {
            outerFragment.bindDevice();
        }
    }
}
