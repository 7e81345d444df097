package com.obberex.diplomat.data;

import com.obberex.diplomat.config.ConfigItem;

import org.json.JSONObject;

/**
 * A device's state as a JSON document (its "deviceStateDoc", or its own properties), read by
 * path.
 */
public class StateDocument {
    private final JSONObject doc;

    public StateDocument(JSONObject doc) {
        this.doc = doc;
    }

    /**
     * The value at the path of keys ({"volume", "mute"} reads doc.volume.mute), or null.
     */
    public Object findValue(String... path) {
        Object value = doc;
        for (String key : path) {
            if (!(value instanceof JSONObject)) {
                return null;
            }
            value = ((JSONObject)value).opt(key);
        }
        return value == JSONObject.NULL ? null : value;
    }

    public Object getValue(String... path) {
        return findValue(path);
    }

    public Object lookup(String... path) {
        return findValue(path);
    }

    /**
     * The setting at this position (1 first) of the "config" document, or null.
     */
    public ConfigItem getConfigItem(int position) {
        JSONObject config = doc.optJSONObject("config");
        for (java.util.Iterator<String> keys = config != null ? config.keys() : null; keys != null && keys.hasNext(); ) {
            ConfigItem item = new ConfigItem(config.optJSONObject(keys.next()));
            if (Integer.valueOf(position).equals(item.getPosition())) {
                return item;
            }
        }
        return null;
    }
}
