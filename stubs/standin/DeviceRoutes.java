/*
 * Part of the stand-in server (not the real service): the commands of the hub's switches, outlets,
 * dimmers, colour lights and sensors. Each changes the device's state, or is refused as the device
 * would refuse it (it is not responding, or the value is out of its range); the reply is the
 * hub's state.
 */
package standin;

import org.json.JSONObject;

import standin.StandInServer.Failure;

class DeviceRoutes {
    static void register(final StandInServer s) {
        // On (value 100) or off (0); a state document's power state or status follows.
        s.route("POST", "/hubs/*/devices/*/switch", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            boolean on = r.body.getBoolean("on");
            JSONObject device = device(hub, r);
            device.put("value", on ? 100 : 0);
            follow(device, "powerState", on ? "on" : "off");
            follow(device, "status", on ? "on" : "off");
            return HubRoutes.state(hub);
        });
        // A level in percent: the device's value, and its state document's level and status.
        s.route("POST", "/hubs/*/devices/*/level", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            int level = r.body.getInt("level");
            if (level < 0 || level > 100) {
                throw new Failure(-51, "Level out of range: " + level);
            }
            setLevel(device(hub, r), level);
            return HubRoutes.state(hub);
        });
        // A colour light's hue (degrees) and/or saturation (0 to 1).
        s.route("POST", "/hubs/*/devices/*/colour", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            JSONObject device = device(hub, r);
            JSONObject doc = device.optJSONObject("deviceStateDoc");
            if (doc == null || !doc.has("hue")) {
                throw new Failure(-53, "The device has no colour");
            }
            int hue = r.body.optInt("hue", doc.getInt("hue"));
            double saturation = r.body.optDouble("saturation", doc.getDouble("saturation"));
            if (hue < 0 || hue > 360 || saturation < 0 || saturation > 1) {
                throw new Failure(-52, "Colour out of range");
            }
            doc.put("hue", hue).put("saturation", saturation);
            return HubRoutes.state(hub);
        });
        // A sensor (a tamper sensor) back to normal.
        s.route("POST", "/hubs/*/devices/*/reset", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            device(hub, r).put("value", 0);
            return HubRoutes.state(hub);
        });
    }

    /** The request's device; a device that is not reachable refuses every command. */
    static JSONObject device(JSONObject hub, StandInServer.Request r) throws Exception {
        JSONObject device = StandInServer.find(HubRoutes.list(hub, "devices"), r.intPart(3));
        if (!device.optBoolean("reachable", true)) {
            throw new Failure(-50, "The device is not responding");
        }
        return device;
    }

    /** Sets the device's value to the level, and its state document's level, status and power state. */
    static void setLevel(JSONObject device, int level) throws Exception {
        device.put("value", level);
        follow(device, "level", level);
        follow(device, "status", level > 0 ? "on" : "off");
        follow(device, "powerState", level > 0 ? "on" : "off");
    }

    /** Sets the key of the device's state document, when the document has it. */
    private static void follow(JSONObject device, String key, Object value) throws Exception {
        JSONObject doc = device.optJSONObject("deviceStateDoc");
        if (doc != null && doc.has(key)) {
            doc.put(key, value);
        }
    }
}
