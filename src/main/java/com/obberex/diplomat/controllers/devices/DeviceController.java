package com.obberex.diplomat.controllers.devices;

import com.obberex.diplomat.DiplomatApplication;

/**
 * What sends a device's commands (the view factories' createController gives one per device and
 * connection).
 */
public interface DeviceController {
    /**
     * Asks the hub for its devices' current state; the views follow.
     */
    default void refresh() {
        DiplomatApplication.getInstance().getController().getDeviceManager().refresh(DiplomatApplication.getInstance(), null);
    }

    /**
     * Sends the state its device's model holds to the device (the activity editor's Test); the
     * controllers that can, do.
     */
    default void applyState() {
    }
}
