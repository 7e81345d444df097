package com.obberex.diplomat.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user of the hub: "firstName", "lastName", "email" and the lock code "userCode".
 */
public class User extends Device {
    // Initializers //

    public User() {
    }

    public User(JSONObject data) {
        super(data);
    }

    // Accessors //

    /**
     * Takes a copy of data, so that editing this user leaves the listed one as it is.
     */
    public void setData(JSONObject data) {
        try {
            this.data = new JSONObject(data.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getFirstName() {
        return getString("firstName");
    }

    public String getLastName() {
        return getString("lastName");
    }

    public String getEmail() {
        return getString("email");
    }

    public String getLockCode() {
        return getString("userCode");
    }

    public void setField(String key, String value) {
        set(key, value);
    }

    /**
     * "First Last", as lists show a user.
     */
    @Override
    public String toString() {
        return getFirstName() + " " + getLastName();
    }
}
