package com.obberex.diplomat.control.devices.local;

import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.control.devices.common.LockController;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A lock's commands applied to the device held here (the settings an activity will give it), not
 * sent; each callback hears of success at once.
 */
public class LocalLockController implements DeviceController, LockController {
    private final Device device;

    public LocalLockController(Device device, ConnectionType connectionType) {
        this.device = device;
    }

    @Override
    public void lock(ResultCallback callback) {
        set(true, callback);
    }

    @Override
    public void unlock(ResultCallback callback) {
        set(false, callback);
    }

    /**
     * The state held here is the current one.
     */
    @Override
    public void refreshState(ResultCallback callback) {
        done(callback);
    }

    private void set(boolean locked, ResultCallback callback) {
        device.set("value", locked ? 100 : 0);
        JSONObject doc = device.getData().optJSONObject("deviceStateDoc");
        try {
            if (doc != null) {
                doc.put("lockState", locked ? "locked" : "unlocked");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        done(callback);
    }

    static void done(ResultCallback callback) {
        if (callback != null) {
            callback.onStart();
            callback.onSuccess(true, 0, null);
        }
    }
}
