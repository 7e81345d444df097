package com.obberex.diplomat.models;

/**
 * How a hub can be reached: on the local network, remotely through the server, and whether the
 * hub itself is connected to the server (cloud).
 */
public class ControllerStatus {
    private final boolean local;

    private final boolean remote;

    private final boolean cloud;

    public ControllerStatus(boolean local, boolean remote, boolean cloud) {
        this.local = local;
        this.remote = remote;
        this.cloud = cloud;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isRemoteConnected() {
        return remote;
    }

    public boolean isCloudConnected() {
        return cloud;
    }
}
