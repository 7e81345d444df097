package com.obberex.diplomat.models;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.listeners.ControllerListener;
import com.obberex.diplomat.managers.ListenerRegistry;
import com.obberex.diplomat.model.ThermostatMode;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A thermostat's own state (setpoints, mode, fan), kept under the id of the device it belongs to:
 * "devType", "mode" (a ThermostatMode name), "modes" (those it supports), "heatTemp", "coolTemp",
 * "engSaveHeatTemp", "engSaveCoolTemp", "engSaveMode", "fanMode" ("Auto" or "On"), "ambientTemp".
 */
public class Thermostat extends Device {
    private static final Observers OBSERVERS = new Observers();

    public Thermostat(JSONObject data) {
        super(data);
    }

    /**
     * The mode to send for mode with energy saving on or off: Cool and Heat have energy-save
     * variants; other modes stay as they are.
     */
    public static ThermostatMode resolveMode(boolean energySave, ThermostatMode mode) {
        if (energySave && ThermostatMode.Cool.equals(mode)) {
            return ThermostatMode.EnergySaveCool;
        } else if (energySave && ThermostatMode.Heat.equals(mode)) {
            return ThermostatMode.EnergySaveHeat;
        } else if (!energySave && ThermostatMode.EnergySaveCool.equals(mode)) {
            return ThermostatMode.Cool;
        } else if (!energySave && ThermostatMode.EnergySaveHeat.equals(mode)) {
            return ThermostatMode.Heat;
        }
        return mode;
    }

    /**
     * The key of the mode's setpoint; null for a mode without one (Auto, Off, ...).
     */
    public static String setpointKey(ThermostatMode mode) {
        return ThermostatMode.Cool.equals(mode) ? "coolTemp" : ThermostatMode.Heat.equals(mode) ? "heatTemp"
                : ThermostatMode.EnergySaveCool.equals(mode) ? "engSaveCoolTemp"
                : ThermostatMode.EnergySaveHeat.equals(mode) ? "engSaveHeatTemp" : null;
    }

    /**
     * The setpoint of the current mode; when it has none, fallback if useFallback, else null.
     */
    public Integer getSetpoint(Integer fallback, boolean useFallback) {
        String key = setpointKey(getMode());
        Integer setpoint = key != null ? getInteger(key) : null;
        return setpoint == null && useFallback ? fallback : setpoint;
    }

    public Integer getCoolSetpoint() {
        return getInteger("coolTemp");
    }

    public Integer getHeatSetpoint() {
        return getInteger("heatTemp");
    }

    public Integer getEnergySaveCoolSetpoint() {
        return getInteger("engSaveCoolTemp");
    }

    public Integer getEnergySaveHeatSetpoint() {
        return getInteger("engSaveHeatTemp");
    }

    public ThermostatMode getMode() {
        return ThermostatMode.fromValue(getString("mode"));
    }

    public void setMode(ThermostatMode mode) {
        set("mode", mode.name());
    }

    public boolean supportsMode(ThermostatMode mode) {
        JSONArray modes = data.optJSONArray("modes");
        for (int i = 0; modes != null && i < modes.length(); i++) {
            if (mode.name().equals(modes.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether energy saving is on; null when the thermostat did not say.
     */
    public Boolean isEnergySaving() {
        return data.has("engSaveMode") ? Boolean.valueOf(data.optBoolean("engSaveMode")) : null;
    }

    public boolean getEnergySavingEnabled() {
        return Boolean.TRUE.equals(isEnergySaving());
    }

    public String getFanMode() {
        return getString("fanMode");
    }

    public Boolean isFanOn() {
        return getFanMode() != null ? Boolean.valueOf("On".equals(getFanMode())) : null;
    }

    public Integer getCurrentTemperature() {
        return getInteger("ambientTemp");
    }

    public Observers getObservers() {
        return OBSERVERS;
    }

    /**
     * The screens that show a thermostat's properties. Its state is part of the hub's devices, so
     * they hear of every change of those (once each, whatever the property).
     */
    public static class Observers {
        public void addObserver(String property, ControllerListener listener) {
            registry().addListener("devices", listener);
        }

        public void removeObserver(String property, ControllerListener listener) {
            registry().removeListener("devices", listener);
        }

        private static ListenerRegistry registry() {
            return DiplomatApplication.getInstance().getHubManager().getListenerRegistry();
        }
    }

    /**
     * This thermostat as it now is, as a mode's preset (the state a mode would set it to): its
     * mode, setpoints, fan and energy saving.
     */
    public ModeDeviceState getThermostatModeState() {
        ModeDeviceState state = new ModeDeviceState(this);
        for (String key : new String[] {"mode", "heatTemp", "coolTemp", "engSaveHeatTemp", "engSaveCoolTemp", "engSaveMode", "fanMode"}) {
            state.set(key, getProperty(key));
        }
        return state;
    }

    public Thermostat duplicate() {
        try {
            return new Thermostat(new JSONObject(data.toString()));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The thermostat's settings as an activity keeps them.
     */
    public ActivityDevice getActivityDeviceState() {
        ActivityDevice state = new ActivityDevice(new JSONObject());
        state.set("id", getId());
        state.set("protocolId", com.obberex.diplomat.model.Protocol.DEVICESTATEDOC.ordinal());
        for (String key : new String[] {"mode", "heatTemp", "coolTemp", "engSaveHeatTemp", "engSaveCoolTemp", "engSaveMode", "fanMode"}) {
            state.set(key, getProperty(key));
        }
        return state;
    }
}
