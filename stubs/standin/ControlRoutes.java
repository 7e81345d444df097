/*
 * Part of the stand-in server (not the real service): the commands of the hub's locks, garage
 * doors, blinds and audio devices. Each changes the device's state, or is refused as the device
 * would refuse it (a jammed lock, a blocked garage door); the reply is the hub's state.
 */
package standin;

import org.json.JSONObject;

import standin.StandInServer.Failure;

class ControlRoutes {
    static void register(final StandInServer s) {
        s.route("POST", "/hubs/*/devices/*/lock", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            JSONObject device = DeviceRoutes.device(hub, r);
            JSONObject doc = device.optJSONObject("deviceStateDoc");
            if (doc != null && doc.optBoolean("jammed")) {
                throw new Failure(-30, "The lock is jammed");
            }
            boolean locked = r.body.getBoolean("locked");
            device.put("value", locked ? 100 : 0);
            if (doc != null) {
                doc.put("lockState", locked ? "locked" : "unlocked");
            }
            return HubRoutes.state(hub);
        });
        // A blocked door refuses to move, and stays as it is.
        s.route("POST", "/hubs/*/devices/*/garage", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            JSONObject device = DeviceRoutes.device(hub, r);
            JSONObject doc = device.optJSONObject("deviceStateDoc");
            if (doc != null && doc.optBoolean("blocked")) {
                throw new Failure(-31, "The door is blocked");
            }
            device.put("value", r.body.getBoolean("open") ? 100 : 0);
            return HubRoutes.state(hub);
        });
        // Up, down, the motor's preset ("my"), or a position in percent.
        s.route("POST", "/hubs/*/devices/*/blinds", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            JSONObject device = DeviceRoutes.device(hub, r);
            JSONObject doc = device.optJSONObject("deviceStateDoc");
            String command = r.body.optString("command");
            int position = command.equals("up") ? 100 : command.equals("down") ? 0
                    : command.equals("my") ? doc.getInt("preset") : r.body.getInt("position");
            if (position < 0 || position > 100) {
                throw new Failure(-32, "Position out of range: " + position);
            }
            device.put("value", position);
            JSONObject state = doc == null ? null : doc.optJSONObject("state");
            if (state != null) {
                state.getJSONObject("covering").getJSONObject("position").put("lift", position);
            }
            return HubRoutes.state(hub);
        });
        // Any of volume, mute, power, playState, source, favorite; a source or favourite must be
        // one the device offers.
        s.route("POST", "/hubs/*/devices/*/audio", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            JSONObject device = DeviceRoutes.device(hub, r);
            JSONObject doc = device.getJSONObject("deviceStateDoc");
            JSONObject volume = doc.getJSONObject("volume");
            if (r.body.has("volume")) {
                int level = r.body.getInt("volume");
                if (level < 0 || level > volume.getJSONObject("maxVolume").getInt("value")) {
                    throw new Failure(-33, "Volume out of range: " + level);
                }
                volume.getJSONObject("volume").put("value", level);
                device.put("value", level);
            }
            if (r.body.has("mute")) {
                volume.put("mute", r.body.getBoolean("mute"));
            }
            if (r.body.has("power")) {
                doc.put("powerState", r.body.getString("power"));
            }
            if (r.body.has("playState")) {
                doc.getJSONObject("playState").put("value", r.body.getString("playState"));
            }
            for (String key : new String[] {"source", "favorite"}) {
                if (r.body.has(key)) {
                    JSONObject choice = doc.getJSONObject(key);
                    if (!StandInServer.contains(choice.getJSONArray("available"), r.body.getString(key))) {
                        throw new Failure(-34, "Not available: " + r.body.getString(key));
                    }
                    choice.put("value", r.body.getString(key));
                }
            }
            return HubRoutes.state(hub);
        });
    }

}
