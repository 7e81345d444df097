package com.obberex.diplomat.models;

import com.obberex.diplomat.managers.DataManager;

import org.json.JSONObject;

/**
 * A hub (the code calls hubs controllers): its properties from the server, and its model (the
 * devices, rooms, activities, modes, triggers and users) once it is the current hub.
 */
public class Controller extends Device
{
    // Instance Variables //

    private final DataManager model = new DataManager(this);

    // Initializers //

    public Controller(JSONObject data)
    {
        super(data);
    }

    // Accessors //

    public DataManager getModel()
    {
        return model;
    }

    public String getDisplayName()
    {
        return getString("displayName");
    }

    public boolean isReachable()
    {
        return data.optBoolean("reachable");
    }
}
