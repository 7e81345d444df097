/*
 * Each blinds command becomes one "blinds" control request for the held device's id, run by an
 * AdapterLoadTask with the caller's callback. Up, my and down send a "command" field, and
 * setPosition sends a "position" field. applyState reuses setPosition with the model's stored
 * "value".
 */
package com.obberex.diplomat.control.device.cloud;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.control.device.commands.BlindsController;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.tasks.AdapterLoadTask;

/**
 * Sends blinds' commands to the hub through the server; the reply's state becomes the hub's
 * model before the callback hears of it.
 */
public class CloudBlindsController implements DeviceController, BlindsController {
    /**
     * Its id addresses every request, and applyState reads its "value".
     */
    private final Device device;

    /**
     * The connection type is not kept.
     */
    public CloudBlindsController(Device device, ConnectionType connectionType) {
        this.device = device;
    }

    @Override
    public void up(ResultCallback callback) {
        send(callback, "command", "up");
    }

    @Override
    public void my(ResultCallback callback) {
        send(callback, "command", "my");
    }

    @Override
    public void down(ResultCallback callback) {
        send(callback, "command", "down");
    }

    @Override
    public void setPosition(int position, ResultCallback callback) {
        send(callback, "position", position);
    }

    /**
     * Sends the position the device's model holds (an activity's setting).
     */
    @Override
    public void applyState() {
        Integer value = device.getInteger("value");
        // With no stored "value" nothing is sent. For example, a model holding 40 sends position
        // 40.
        if (value != null) {
            // A null callback sends the request without anyone hearing the answer.
            setPosition(value, null);
        }
    }

    /**
     * fields are name/value pairs passed on in order, such as ("command", "up") or ("position",
     * 40).
     */
    private void send(ResultCallback callback, Object... fields) {
        new AdapterLoadTask(DiplomatApplication.getInstance(), ActionRequestFactory.controlRequest(device.getId(), "blinds", fields), callback).execute();
    }
}
