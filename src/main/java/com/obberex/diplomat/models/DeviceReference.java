package com.obberex.diplomat.models;

import com.obberex.diplomat.managers.DataManager;

/**
 * One of an activity's devices with the state the activity gives it.
 */
public class DeviceReference {
    private final ActivityDevice state;

    public DeviceReference(ActivityDevice state) {
        this.state = state;
    }

    /**
     * The state the activity gives the device.
     */
    public ActivityDevice getState() {
        return state;
    }

    public int getDeviceId() {
        return state.getId();
    }

    /**
     * How the hub keeps the device's state (a Protocol ordinal).
     */
    public int getSourceType() {
        return state.getProtocolId();
    }

    /**
     * A copy of the hub's device in the activity's state, or null when the hub has no such device.
     */
    public Device getDevice() {
        HubDevice device = DataManager.getInstance().getDeviceById(state.getId());
        if (device == null) {
            return null;
        }
        HubDevice copy = device.copy();
        state.applyTo(copy);
        // A thermostat's settings are its thermostat's (the screens show and save a Thermostat).
        return copy.getData().has("devType") ? new Thermostat(copy.getData()) : copy;
    }
}
