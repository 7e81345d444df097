/*
 * Reports whether the phone has a connected network by asking Android's connectivity service for
 * its active network and wrapping the answer in a ConnectionState.
 */
package com.obberex.diplomat.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.models.ConnectionState;

/**
 * The phone's network connection.
 */
public class NetworkUtil {
    public static ConnectionState getConnectionState() {
        ConnectivityManager manager = (ConnectivityManager)DiplomatApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network (null) counts as not connected.
        return new ConnectionState(info != null && info.isConnected());
    }
}
