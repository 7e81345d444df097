package com.obberex.diplomat.util;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.AuthListener;
import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.models.ControllerStatus;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.LaunchStatus;
import com.obberex.diplomat.network.NetworkUtil;

/**
 * Works out how a hub can be reached. The app reaches hubs only through the server, never on the
 * local network: a hub the server reports reachable is cloud connected, and remotely connected
 * while the phone has a network.
 */
public class ControllerStatusHelper {
    public static ControllerStatus getStatus(Controller controller) {
        boolean cloud = controller.isReachable();
        return new ControllerStatus(false, cloud && NetworkUtil.getConnectionState().isInternetConnected(), cloud);
    }

    /**
     * Tells the listener whether the device's own app can be launched now: it controls the device
     * through the server, so the phone and the current hub must both reach it. onFailure(null)
     * without a hub.
     */
    public static void bind(HubDevice device, AuthListener listener) {
        Controller hub = DiplomatApplication.getInstance().getHubManager().getCurrentController();
        if (hub == null) {
            listener.onFailure(null);
        } else {
            listener.onSuccess(new LaunchStatus(getStatus(hub).isRemoteConnected()));
        }
    }
}
