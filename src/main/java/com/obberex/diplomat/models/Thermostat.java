package com.obberex.diplomat.models;

import org.json.JSONObject;

/**
 * A thermostat's own state (setpoints, mode, fan), kept under the id of the device it belongs to.
 */
public class Thermostat extends Device
{
    public Thermostat(JSONObject data)
    {
        super(data);
    }
}
