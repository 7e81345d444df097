/*
 * Part of the stand-in server (not the real service): the commands of the hub's thermostats.
 * Each changes the thermostat's state (its mode, heat, cool and energy-save setpoints, energy
 * saving, fan), or is refused as the thermostat would refuse it (it is not responding, a setpoint
 * outside its range, a mode it lacks); the reply is the hub's state.
 */
package standin;

import org.json.JSONObject;

import standin.StandInServer.Failure;

class ThermostatRoutes {
    /** The modes by their ids (the order of the app's ThermostatMode). */
    private static final String[] MODES = {"Cool", "Heat", "Auto", "Off", "Ignore", "EnergySaveCool", "EnergySaveHeat"};

    /** The state key of each mode's setpoint (none for Auto, Off, Ignore). */
    private static final String[] SETPOINTS = {"coolTemp", "heatTemp", null, null, null, "engSaveCoolTemp", "engSaveHeatTemp"};

    /**
     * The commands: setpoint {setpoint, mode: the id of the mode it is for, else the current one},
     * energySave {on}, mode {mode: an id}, fan {} (toggles it between Auto and On).
     */
    static void register(final StandInServer s) {
        s.route("POST", "/hubs/*/devices/*/thermostat/*", false, r -> {
            JSONObject hub = HubAdminRoutes.hub(s, r);
            JSONObject t = DeviceRoutes.device(hub, r);
            String command = r.parts[5];
            if (command.equals("setpoint")) {
                int temp = r.body.getInt("setpoint");
                int mode = r.body.has("mode") ? r.body.getInt("mode") : index(t.getString("mode"));
                String key = mode >= 0 && mode < SETPOINTS.length ? SETPOINTS[mode] : null;
                if (key == null) {
                    throw new Failure(-35, "This mode has no setpoint");
                }
                if (temp < t.getInt("minTemp") || temp > t.getInt("maxTemp")) {
                    throw new Failure(-36, "Setpoint out of range: " + temp);
                }
                t.put(key, temp);
            } else if (command.equals("energySave")) {
                boolean on = r.body.getBoolean("on");
                String mode = t.getString("mode");
                t.put("engSaveMode", on);
                t.put("mode", on ? mode.replaceFirst("^(Cool|Heat)$", "EnergySave$1") : mode.replaceFirst("^EnergySave", ""));
            } else if (command.equals("mode")) {
                int mode = r.body.getInt("mode");
                if (mode < 0 || mode >= MODES.length || !StandInServer.contains(t.getJSONArray("modes"), MODES[mode])) {
                    throw new Failure(-37, "Mode not supported");
                }
                t.put("mode", MODES[mode]);
                if (mode == 0 || mode == 1 || mode == 5 || mode == 6) {
                    t.put("engSaveMode", mode > 1);
                }
            } else if (command.equals("fan")) {
                t.put("fanMode", "On".equals(t.optString("fanMode")) ? "Auto" : "On");
            } else {
                throw new Failure(-404, "No such command: " + command);
            }
            return HubRoutes.state(hub);
        });
    }

    private static int index(String mode) {
        for (int i = 0; i < MODES.length; i++) {
            if (MODES[i].equals(mode)) {
                return i;
            }
        }
        return -1;
    }

}
