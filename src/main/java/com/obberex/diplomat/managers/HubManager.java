package com.obberex.diplomat.managers;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.collections.ThermostatList;
import com.obberex.diplomat.models.Account;
import com.obberex.diplomat.models.Controller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The signed-in account's hubs and the current one.
 */
public class HubManager {
    // Instance Variables //

    private final List<Controller> controllers = new ArrayList<>();

    private Controller current;

    private final SetupStatus setupStatus = new SetupStatus(this);

    private final ListenerRegistry listenerRegistry = new ListenerRegistry();

    // Accessors //

    public List<Controller> getControllers() {
        return controllers;
    }

    /**
     * The hub with this name, or null.
     */
    public Controller getController(String name) {
        for (Controller c : controllers) {
            if (c.getName() != null && c.getName().equals(name)) {
                return c;
            }
        }
        return null;
    }

    public Controller getCurrentController() {
        return current;
    }

    public Controller getActiveController() {
        return current;
    }

    public Controller getCurrentHub() {
        return current;
    }

    /**
     * The signed-in account (the session's data).
     */
    public Account getAccount() {
        return new Account(DiplomatApplication.getInstance().getSession().getAccount());
    }

    /**
     * The current hub's setup status.
     */
    public SetupStatus getSetupStatus() {
        return setupStatus;
    }

    /**
     * The "controllers" listeners hear when another hub becomes the current one.
     */
    public void setCurrentController(Controller controller) {
        Controller previous = current;
        current = controller;
        if (controller != null && controller != previous) {
            listenerRegistry.notify("controllers");
        }
    }

    /**
     * The current hub's thermostats.
     */
    public ThermostatList getThermostats() {
        return current.getModel().getDeviceManager().getThermostats();
    }

    public Session getSession() {
        return DiplomatApplication.getInstance().getSession();
    }

    public ListenerRegistry getListenerRegistry() {
        return listenerRegistry;
    }

    /**
     * The current hub.
     */
    public Controller getController() {
        return current;
    }

    // Instance Methods //

    /**
     * Takes the account's hubs from the server's list; the first reachable one becomes current.
     */
    public void setControllers(JSONArray hubs) {
        controllers.clear();
        current = null;
        for (int i = 0; i < hubs.length(); i++) {
            Controller c = new Controller(hubs.optJSONObject(i));
            controllers.add(c);
            if (current == null && c.isReachable()) {
                current = c;
            }
        }
    }
}
