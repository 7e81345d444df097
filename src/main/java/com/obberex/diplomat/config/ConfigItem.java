package com.obberex.diplomat.config;

import org.json.JSONObject;

/**
 * One setting of a device, as its config document holds it: {"key", "type", "label", "value",
 * "position" (1 first), and for some types "min", "max", "length"}.
 */
public class ConfigItem {
    /** The kinds of setting; each has its own config view (InputViewFactory). */
    public enum Type {
        text, password, phone, number, integer, email, ipaddr, pin, button, checkbox, scale, status
    }

    private final JSONObject json;

    public ConfigItem(JSONObject json) {
        this.json = json;
    }

    /**
     * The item's type; null for a type the app does not know.
     */
    public Type getType() {
        for (Type type : Type.values()) {
            if (type.name().equals(json.optString("type"))) {
                return type;
            }
        }
        return null;
    }

    public Object getKey() {
        return json.opt("key");
    }

    public Integer getPosition() {
        return json.has("position") ? Integer.valueOf(json.optInt("position")) : null;
    }

    public String getLabel() {
        return json.optString("label", String.valueOf(getKey()));
    }

    public Object getValue() {
        return json.opt("value");
    }

    /**
     * A number the type takes ("min", "max", "length"), or fallback.
     */
    public int getInt(String name, int fallback) {
        return json.optInt(name, fallback);
    }
}
