package com.obberex.diplomat.requests;

import com.obberex.diplomat.models.Controller;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hub requests the screens send through AdapterLoadTask.
 */
public class ActionRequestFactory
{
    /**
     * The hub's devices; the reply's list becomes the hub's device store.
     */
    public static ActionRequest devicesRequest()
    {
        return new ActionRequest("GET", "devices", null)
        {
            @Override public void store(Controller hub, Object data)
            {
                hub.getModel().loadDevices((JSONArray)data);
            }
        };
    }

    /**
     * The hub's state: its rooms and the state of each device.
     */
    public static ActionRequest stateRequest()
    {
        return hubStateRequest("GET", "state", null);
    }

    /**
     * A request answered with the hub's state ({"rooms", "devices"}), which the hub's model takes.
     */
    public static ActionRequest hubStateRequest(String method, String path, JSONObject body)
    {
        return new ActionRequest(method, path, body)
        {
            @Override public void store(Controller hub, Object data)
            {
                hub.getModel().applyState(((JSONArray)data).optJSONObject(0));
            }
        };
    }

    /**
     * The hub's own description (name, reachability, ...), which the hub takes.
     */
    public static ActionRequest controllersRequest()
    {
        return new ActionRequest("GET", "controllers", null)
        {
            @Override public void store(Controller hub, Object data)
            {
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
    public static ActionRequest networkInfoRequest()
    {
        return new ActionRequest("GET", "network", null);
    }

    /**
     * Switches the hub to Ethernet (0), or to the wireless network (1) ssid with its password.
     */
    public static ActionRequest networkTypeRequest(int type, String ssid, String password)
    {
        return new ActionRequest("PUT", "network", settingsBody("type", type, "ssid", ssid, "password", password))
        {
            @Override public void store(Controller hub, Object data)
            {
                hub.set("setupStep", ((JSONArray)data).optJSONObject(0).opt("setupStep"));
            }
        };
    }

    /**
     * The hub's serial number, firmware version, MAC address and setup step.
     */
    public static ActionRequest advancedInfoRequest()
    {
        return new ActionRequest("GET", "advanced", null);
    }

    /**
     * Moves the hub's setup to the step (SetupStatus); the hub keeps it once accepted.
     */
    public static ActionRequest setupStepRequest(final int step)
    {
        return new ActionRequest("PUT", "setup", settingsBody("step", step))
        {
            @Override public void store(Controller hub, Object data)
            {
                hub.set("setupStep", step);
            }
        };
    }

    /**
     * A body for the hub's settings requests: keys and values in turn (null values left out).
     */
    private static JSONObject settingsBody(Object... pairs)
    {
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
