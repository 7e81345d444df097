package com.obberex.diplomat.managers;

import com.obberex.diplomat.models.Controller;

/**
 * The model of one hub: what the server keeps for it. Each store the screens reach is one
 * shared object here.
 */
public class DataManager
{
    // Instance Variables //

    private final Controller hub;

    // Initializers //

    public DataManager(Controller hub)
    {
        this.hub = hub;
    }

    // Accessors //

    public Controller getHub()
    {
        return hub;
    }
}
