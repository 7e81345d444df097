package com.obberex.diplomat.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A thing the hub keeps (a device, room, activity, ...): its JSON properties as the server sent
 * them. Every getter reads the same properties; set() changes one.
 */
public class Device {
    // Instance Variables //

    protected JSONObject data;

    // Initializers //

    public Device() {
        this(new JSONObject());
    }

    public Device(JSONObject data) {
        this.data = data;
    }

    // Accessors //

    public JSONObject getData() {
        return data;
    }

    public Integer getId() {
        return getInteger("id");
    }

    public String getName() {
        return getString("name");
    }

    /**
     * The property as an Integer, or null when it is missing or not a number.
     */
    public Integer getInteger(String key) {
        Object value = data.opt(key);
        return value instanceof Number ? Integer.valueOf(((Number)value).intValue()) : null;
    }

    public Integer getIntAttribute(String key) {
        return getInteger(key);
    }

    public Object getAttribute(String key) {
        return getProperty(key);
    }

    public String getStringAttribute(String key) {
        return getString(key);
    }

    public Integer getIntProperty(String key) {
        return getInteger(key);
    }

    public Object getPropertyValue(String key) {
        return getProperty(key);
    }

    /**
     * Whether the device reports its state in "value" (a lock's 100 locked, 0 unlocked) rather
     * than in its state document only.
     */
    public boolean usesValueState() {
        return data.opt("value") instanceof Number;
    }

    public String getString(String key) {
        Object value = data.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    public Object getProperty(String key) {
        return data.opt(key);
    }

    public void set(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // Overridden Methods //

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && o.getClass() == getClass() && getId() != null && getId().equals(((Device)o).getId());
    }

    @Override
    public int hashCode() {
        return getId() == null ? 0 : getId().hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(getName());
    }
}
