package com.obberex.diplomat.requests;

import com.obberex.diplomat.models.Controller;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hub requests the screens send through AdapterLoadTask.
 */
public class ActionRequestFactory {
    /**
     * The hub's devices; the reply's list becomes the hub's device store.
     */
    public static ActionRequest devicesRequest() {
        return new ActionRequest("GET", "devices", null) {
            @Override
            public void store(Controller hub, Object data) {
                hub.getModel().loadDevices((JSONArray)data);
            }
        };
    }

    /**
     * The hub's state: its rooms and the state of each device.
     */
    public static ActionRequest stateRequest() {
        return hubStateRequest("GET", "state", null);
    }

    /**
     * A request answered with the hub's state ({"rooms", "devices"}), which the hub's model takes.
     */
    public static ActionRequest hubStateRequest(String method, String path, JSONObject body) {
        return new ActionRequest(method, path, body) {
            @Override
            public void store(Controller hub, Object data) {
                hub.getModel().applyState(((JSONArray)data).optJSONObject(0));
            }
        };
    }

    /**
     * The hub's own description (name, reachability, ...), which the hub takes.
     */
    public static ActionRequest controllersRequest() {
        return new ActionRequest("GET", "controllers", null) {
            @Override
            public void store(Controller hub, Object data) {
                JSONObject info = ((JSONArray)data).optJSONObject(0);
                for (Iterator<String> keys = info.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    hub.set(key, info.opt(key));
                }
            }
        };
    }

    /**
     * The hub's network adapters: {type (0 Ethernet, 1 wireless), active, ssid}.
     */
    public static ActionRequest networkInfoRequest() {
        return new ActionRequest("GET", "network", null);
    }

    /**
     * Switches the hub to Ethernet (0), or to the wireless network (1) ssid with its password.
     */
    public static ActionRequest networkTypeRequest(int type, String ssid, String password) {
        return new ActionRequest("PUT", "network", settingsBody("type", type, "ssid", ssid, "password", password)) {
            @Override
            public void store(Controller hub, Object data) {
                hub.set("setupStep", ((JSONArray)data).optJSONObject(0).opt("setupStep"));
            }
        };
    }

    /**
     * The hub's serial number, firmware version, MAC address and setup step.
     */
    public static ActionRequest advancedInfoRequest() {
        return new ActionRequest("GET", "advanced", null);
    }

    /**
     * Moves the hub's setup to the step (SetupStatus); the hub keeps it once accepted.
     */
    public static ActionRequest setupStepRequest(final int step) {
        return new ActionRequest("PUT", "setup", settingsBody("step", step)) {
            @Override
            public void store(Controller hub, Object data) {
                hub.set("setupStep", step);
            }
        };
    }

    /**
     * A thermostat command (setpoint, energySave, mode, fan) with its fields; the reply's state
     * becomes the hub's model.
     */
    public static ActionRequest thermostatRequest(int deviceId, String command, Object... fields) {
        return hubStateRequest("POST", "devices/" + deviceId + "/thermostat/" + command, settingsBody(fields));
    }

    /**
     * Sets the thermostat's mode (a ThermostatMode ordinal).
     */
    public static ActionRequest createModeRequest(int mode, int deviceId) {
        return thermostatRequest(deviceId, "mode", "mode", mode);
    }

    /**
     * A command to a lock, garage door, blinds or audio device (kind "lock", "garage", "blinds",
     * "audio") with its fields; the reply's state becomes the hub's model.
     */
    public static ActionRequest controlRequest(int deviceId, String kind, Object... fields) {
        return hubStateRequest("POST", "devices/" + deviceId + "/" + kind, settingsBody(fields));
    }

    /**
     * The hub's protocol adapters: [{"string": id}, ...].
     */
    public static ActionRequest adapterListRequest() {
        return new ActionRequest("GET", "adapters", null);
    }

    /**
     * Device profile changes: each reply is {"devices": [the device]}, which the model takes.
     */
    public static ActionRequest rename(Integer deviceId, String name) {
        return hubStateRequest("PUT", "devices/" + deviceId, settingsBody("name", name));
    }

    public static ActionRequest changeRoom(Integer deviceId, Integer roomId) {
        return hubStateRequest("PUT", "devices/" + deviceId, settingsBody("roomID", roomId));
    }

    public static ActionRequest changeCategory(Integer deviceId, int categoryId, int subcategoryId) {
        return hubStateRequest("PUT", "devices/" + deviceId, settingsBody("categoryID", categoryId, "subCategoryID", subcategoryId));
    }

    /**
     * Sets the value of the device's setting key (a button's is "press" or "release").
     */
    public static ActionRequest configRequest(Integer deviceId, Object key, Object value) {
        return hubStateRequest("PUT", "devices/" + deviceId + "/config", settingsBody("key", key, "value", value));
    }

    /**
     * Device search: start it for a protocol, ask what it found (the found devices join the
     * hub's model), stop it.
     */
    public static ActionRequest searchRequest(String protocol) {
        return new ActionRequest("POST", "devices/search", settingsBody("protocol", protocol));
    }

    public static ActionRequest foundDevicesRequest() {
        return new ActionRequest("GET", "devices/search", null) {
            @Override
            public void store(Controller hub, Object data) {
                for (int i = 0; i < ((JSONArray)data).length(); i++) {
                    JSONObject found = ((JSONArray)data).optJSONObject(i);
                    if (hub.getDeviceManager().findById(found.optInt("id")) == null) {
                        hub.getDeviceManager().getDevices().add(new com.obberex.diplomat.models.HubDevice(found));
                    }
                }
                com.obberex.diplomat.DiplomatApplication.getInstance().getHubManager().getListenerRegistry().notify("devices");
            }
        };
    }

    public static ActionRequest stopSearchRequest() {
        return new ActionRequest("DELETE", "devices/search", null);
    }

    /**
     * Removes the device that answers the protocol's removal search; the reply lists it, and the
     * model drops it.
     */
    public static ActionRequest removeDeviceRequest(String protocol) {
        return new ActionRequest("POST", "devices/remove", settingsBody("protocol", protocol)) {
            @Override
            public void store(Controller hub, Object data) {
                for (int i = 0; i < ((JSONArray)data).length(); i++) {
                    hub.getDeviceManager().getDevices().remove(hub.getDeviceManager().findById(((JSONArray)data).optJSONObject(i).optInt("id")));
                }
                com.obberex.diplomat.DiplomatApplication.getInstance().getHubManager().getListenerRegistry().notify("devices");
            }
        };
    }

    /**
     * The hub's activities; the reply's list becomes the hub's activity store.
     */
    public static ActionRequest activitiesRequest(String method, String path, JSONObject body) {
        return new ActionRequest(method, path, body) {
            @Override
            public void store(Controller hub, Object data) {
                hub.getModel().getActivityStore().load((JSONArray)data);
            }
        };
    }

    /**
     * Runs the activity (its device states are set); the reply's state becomes the hub's model.
     */
    public static ActionRequest createRunRequest(Integer activityId) {
        return hubStateRequest("POST", "activities/" + activityId + "/run", null);
    }

    /**
     * The activity of this kind ("systemType"), with its details.
     */
    public static ActionRequest createRunActivityRequest(Integer activityId, String systemType) {
        return new ActionRequest("GET", "activities/" + activityId + "?type=" + systemType, null);
    }

    /**
     * The devices that can start an activity: [{"id"}, ...].
     */
    public static ActionRequest getTriggerDevicesRequest() {
        return new ActionRequest("GET", "triggers/devices", null);
    }

    /**
     * A body for the hub's settings requests: keys and values in turn (null values left out).
     */
    public static JSONObject settingsBody(Object... pairs) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                body.putOpt((String)pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return body;
    }

}
