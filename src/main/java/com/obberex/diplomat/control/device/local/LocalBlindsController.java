/*
 * The commands become a position written into the held device. Up is 100, down is 0, and my reads
 * the state document's "preset". setPosition stores the position in "value" and, when the device
 * has a state, in its covering's lift. No request is made; the callback gets onStart and then
 * onSuccess with {true, 0, null}.
 */
package com.obberex.diplomat.control.device.local;

import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.control.device.commands.BlindsController;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blinds' commands applied to the device held here (the settings an activity will give it), not
 * sent: "value" and the state document's lift take the position; each callback hears of success
 * at once.
 */
public class LocalBlindsController implements DeviceController, BlindsController {
    private final Device device;

    public LocalBlindsController(Device device, ConnectionType connectionType) {
        this.device = device;
    }

    @Override
    public void up(ResultCallback callback) {
        setPosition(100, callback);
    }

    @Override
    public void my(ResultCallback callback) {
        // This needs a "deviceStateDoc". A missing "preset" gives 0, the same position as down.
        setPosition(device.getData().optJSONObject("deviceStateDoc").optInt("preset"), callback);
    }

    @Override
    public void down(ResultCallback callback) {
        setPosition(0, callback);
    }

    @Override
    public void setPosition(int position, ResultCallback callback) {
        device.set("value", position);
        JSONObject doc = device.getData().optJSONObject("deviceStateDoc");
        // Without a state document or its "state", only "value" changes.
        JSONObject state = doc != null ? doc.optJSONObject("state") : null;
        try {
            if (state != null) {
                // A state missing "covering" or "position" makes getJSONObject throw, and that is
                // rethrown as IllegalStateException.
                state.getJSONObject("covering").getJSONObject("position").put("lift", position);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The callback may be null. The calls follow the order a sent request gives: onStart, then
        // onSuccess.
        if (callback != null) {
            callback.onStart();
            callback.onSuccess(true, 0, null);
        }
    }
}
