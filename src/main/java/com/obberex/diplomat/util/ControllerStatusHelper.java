package com.obberex.diplomat.util;

import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.models.ControllerStatus;
import com.obberex.diplomat.network.NetworkUtil;

/**
 * Works out how a hub can be reached. The app reaches hubs only through the server, never on the
 * local network: a hub the server reports reachable is cloud connected, and remotely connected
 * while the phone has a network.
 */
public class ControllerStatusHelper
{
    public static ControllerStatus getStatus(Controller controller)
    {
        boolean cloud = controller.isReachable();
        return new ControllerStatus(false, cloud && NetworkUtil.getConnectionState().isInternetConnected(), cloud);
    }
}
