package com.obberex.diplomat.model;

/**
 * A thermostat's mode setting: its ordinal is the mode id sent to the hub, its name what the hub
 * reports, its label what the screens show. The Raw modes are reported by some thermostats only.
 */
public enum ThermostatMode {
    Cool("Cool"), Heat("Heat"), Auto("Auto"), Off("Off"), Ignore("Ignore"), EnergySaveCool("Energy Save Cool"),
    EnergySaveHeat("Energy Save Heat"), RawCool("Cool"), RawAutoCool("Auto Cool"), RawESAutoCool("Energy Save Auto Cool"),
    RawESCool("Energy Save Cool"), RawHeat("Heat"), RawAutoHeat("Auto Heat"), RawESAutoHeat("Energy Save Auto Heat"),
    RawESHeat("Energy Save Heat");

    private final String label;

    ThermostatMode(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * The mode the hub reports under this name, or null.
     */
    public static ThermostatMode fromValue(String name) {
        for (ThermostatMode mode : values()) {
            if (mode.name().equals(name)) {
                return mode;
            }
        }
        return null;
    }
}
