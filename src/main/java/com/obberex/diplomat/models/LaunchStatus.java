package com.obberex.diplomat.models;

/**
 * Whether a device's own app can be launched to control it now.
 */
public class LaunchStatus {
    private final boolean launchable;

    public LaunchStatus(boolean launchable) {
        this.launchable = launchable;
    }

    public boolean canLaunch() {
        return launchable;
    }
}
