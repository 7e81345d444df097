/*
 * Holds one immutable flag, set at construction, telling whether the phone has an internet
 * connection.
 */
package com.obberex.diplomat.models;

/**
 * The phone's own network connection.
 */
public class ConnectionState {
    private final boolean internetConnected;

    public ConnectionState(boolean internetConnected) {
        this.internetConnected = internetConnected;
    }

    public boolean isInternetConnected() {
        return internetConnected;
    }
}
