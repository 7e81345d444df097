package com.obberex.diplomat.control.devices.remote;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.control.devices.common.LockController;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.tasks.AdapterLoadTask;

/**
 * Sends a lock's commands to the hub; the reply's state becomes the hub's model before the
 * callback hears of it.
 */
public class RemoteLockController implements DeviceController, LockController {
    private final Device device;

    public RemoteLockController(Device device, ConnectionType connectionType) {
        this.device = device;
    }

    @Override
    public void lock(ResultCallback callback) {
        new AdapterLoadTask(DiplomatApplication.getInstance(), ActionRequestFactory.controlRequest(device.getId(), "lock", "locked", true), callback).execute();
    }

    @Override
    public void unlock(ResultCallback callback) {
        new AdapterLoadTask(DiplomatApplication.getInstance(), ActionRequestFactory.controlRequest(device.getId(), "lock", "locked", false), callback).execute();
    }

    @Override
    public void refreshState(ResultCallback callback) {
        DiplomatApplication.getInstance().getController().getDeviceManager().refresh(DiplomatApplication.getInstance(), callback);
    }

    /**
     * Locks or unlocks as the device's model holds (an activity's setting): 100 and up is locked.
     */
    @Override
    public void applyState() {
        Integer value = device.getInteger("value");
        if (value != null && value >= 100) {
            lock(null);
        } else {
            unlock(null);
        }
    }
}
