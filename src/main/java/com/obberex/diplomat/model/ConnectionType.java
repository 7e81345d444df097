package com.obberex.diplomat.model;

/**
 * How a view reaches its device: through the hub on the local network, or through the server.
 */
public enum ConnectionType {
    LOCAL, REMOTE
}
