package com.obberex.diplomat.models;

import org.json.JSONObject;

/**
 * A room of the hub: "id" and "name".
 */
public class Room extends Device {
    public Room() {
    }

    public Room(JSONObject data) {
        super(data);
    }

    public String getRoomName() {
        return getName();
    }
}
