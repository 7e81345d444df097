package com.obberex.diplomat.models;

import com.obberex.diplomat.managers.DataManager;
import com.obberex.diplomat.model.HubInfo;
import com.obberex.diplomat.managers.UserStore;
import com.obberex.diplomat.managers.RoomManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A hub (the code calls hubs controllers): its properties from the server, and its model (the
 * devices, rooms, activities, modes, triggers and users) once it is the current hub.
 */
public class Controller extends Device
{
    // Instance Variables //

    private final DataManager model = new DataManager(this);

    private final List<Object> observers = new ArrayList<>();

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

    /**
     * The hub's users (the user store of its model).
     */
    public UserStore getUsers()
    {
        return model.getUserStore();
    }

    public UserStore getUserStore()
    {
        return model.getUserStore();
    }

    public RoomManager getRoomStore()
    {
        return model.getRoomManager();
    }

    /**
     * The screens that watch this hub.
     */
    public List<Object> getObservers()
    {
        return observers;
    }

    public String getDisplayName()
    {
        return getString("displayName");
    }

    public boolean isReachable()
    {
        return data.optBoolean("reachable");
    }

    /**
     * The display name, else the name.
     */
    public String getTitle()
    {
        String displayName = getDisplayName();
        return displayName != null && !displayName.isEmpty() ? displayName : getName();
    }

    /**
     * A yes/no property of the hub ("canMigrate", ...), or null when the server did not send it.
     */
    public Boolean getFlag(String key)
    {
        return data.has(key) ? Boolean.valueOf(data.optBoolean(key)) : null;
    }

    /**
     * Whether the user may change the hub's network connection (Ethernet or wireless).
     */
    public boolean isCustomizable()
    {
        return data.optBoolean("customizable");
    }

    public HubInfo getHubInfo()
    {
        return HubInfo.forHardwareVersion(getString("hardwareVersion"));
    }

    /**
     * The hub's hardware, or null when the server did not report it.
     */
    public HardwareStatus getHardwareStatus()
    {
        return data.has("hardwareVersion") ? new HardwareStatus(getString("hardwareVersion")) : null;
    }

    // Inner Types //

    public static class HardwareStatus
    {
        private final String hardwareVersion;

        HardwareStatus(String hardwareVersion)
        {
            this.hardwareVersion = hardwareVersion;
        }

        public String getHardwareVersion()
        {
            return hardwareVersion;
        }
    }
}
