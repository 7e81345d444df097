package com.obberex.diplomat.network;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.managers.HubManager;

/**
 * Switches the app to another of the account's hubs.
 */
public class ControllerActions {
    /**
     * The hub with this name becomes the current one: the hub requests go to it from now on.
     */
    public static void connectTo(String name) {
        HubManager hubs = DiplomatApplication.getInstance().getHubManager();
        hubs.setCurrentController(hubs.getController(name));
    }
}
