/*
 * Keeps an activity's notification settings as JSON properties through the inherited getters and
 * set(). Users and the linked device are stored only as ids, and each read looks them up in the
 * current hub's DataManager.
 */
package com.obberex.diplomat.models;

import com.obberex.diplomat.managers.DataManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What an activity tells when it runs: "message", the users told ("users": their ids), whether a
 * device's view goes with it ("deviceViewEnabled", "deviceID") and "enabled".
 */
public class NotificationModel extends Device {
    /**
     * Starts from an empty JSON object through Device's no-argument constructor.
     */
    public NotificationModel() {
    }

    public NotificationModel(JSONObject data) {
        super(data);
    }

    public String getMessage() {
        return getString("message");
    }

    public void setMessage(String message) {
        set("message", message);
    }

    /**
     * The hub's users this notification goes to.
     */
    public List<User> getUsers() {
        List<User> out = new ArrayList<>();
        JSONArray ids = data.optJSONArray("users");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            // Ids that the hub's user store no longer has are skipped, so the result can be
            // shorter than "users".
            User user = DataManager.getInstance().getUserStore().getUsers().findById(ids.optInt(i));
            if (user != null) {
                out.add(user);
            }
        }
        return out;
    }

    public void setUsers(ArrayList<User> users) {
        // Replaces the whole id list, so an empty list stores an empty array.
        JSONArray ids = new JSONArray();
        for (User user : users) {
            ids.put(user.getId());
        }
        set("users", ids);
    }

    public boolean isDeviceViewEnabled() {
        return data.optBoolean("deviceViewEnabled");
    }

    public void setDeviceViewEnabled(boolean enabled) {
        set("deviceViewEnabled", enabled);
    }

    public HubDevice getDevice() {
        // The id is read with getInteger, so a missing or non-numeric "deviceID" is passed on as
        // null.
        return DataManager.getInstance().getDeviceById(getInteger("deviceID"));
    }

    public void setDevice(HubDevice device) {
        set("deviceID", device != null ? device.getId() : null);
    }

    public void setEnabled(boolean enabled) {
        set("enabled", enabled);
    }
}
