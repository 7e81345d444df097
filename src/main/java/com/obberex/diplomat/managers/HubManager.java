package com.obberex.diplomat.managers;

import com.obberex.diplomat.models.Controller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The signed-in account's hubs and the current one.
 */
public class HubManager
{
    // Instance Variables //

    private final List<Controller> controllers = new ArrayList<>();

    private Controller current;

    // Accessors //

    public List<Controller> getControllers()
    {
        return controllers;
    }

    /**
     * The hub with this name, or null.
     */
    public Controller getController(String name)
    {
        for (Controller c : controllers) {
            if (c.getName() != null && c.getName().equals(name)) {
                return c;
            }
        }
        return null;
    }

    public Controller getCurrentController()
    {
        return current;
    }

    public void setCurrentController(Controller controller)
    {
        current = controller;
    }

    // Instance Methods //

    /**
     * Takes the account's hubs from the server's list; the first reachable one becomes current.
     */
    public void setControllers(JSONArray hubs)
    {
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
