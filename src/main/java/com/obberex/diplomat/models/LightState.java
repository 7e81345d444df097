package com.obberex.diplomat.models;

import org.json.JSONObject;

/**
 * A light's state as its device shows it now: the colour ("hue" in degrees, "saturation" 0 to 1),
 * "level" and "status" ("on"/"off") of its state document; the level is the device's "value" when
 * the document has none.
 */
public class LightState {
    private final HubDevice device;

    public LightState(HubDevice device) {
        this.device = device;
    }

    private JSONObject doc() {
        JSONObject doc = device.getData().optJSONObject("deviceStateDoc");
        return doc != null ? doc : new JSONObject();
    }

    public Integer getHue() {
        return doc().has("hue") ? doc().optInt("hue") : null;
    }

    public Double getSaturation() {
        return doc().has("saturation") ? doc().optDouble("saturation") : null;
    }

    public Integer getLevel() {
        return doc().has("level") ? Integer.valueOf(doc().optInt("level")) : device.getInteger("value");
    }

    public String getStatus() {
        return doc().has("status") ? doc().optString("status") : null;
    }
}
