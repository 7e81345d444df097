/*
 * Lists thermostat operating states, each with a display label that toString returns, and converts
 * a numeric ordinal back into a state.
 */
package com.obberex.diplomat.model;

public enum ThermostatOperatingState {
    Idle("Idle"),
    Heating("Heating"),
    Cooling("Cooling"),
    FanOnly("Fan"),
    PendingHeat("Pending Heat"),
    PendingCool("Pending Cool"),
    Venting("Venting");

    private String label;

    ThermostatOperatingState(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    /**
     * Returns null rather than throwing for an ordinal outside 0 to 6, such as 7 or -1; ordinals
     * follow declaration order.
     */
    public static ThermostatOperatingState fromOrdinal(int ordinal) {
        return (ordinal < 0 || ordinal >= ThermostatOperatingState.values().length) ? null : ThermostatOperatingState.values()[ordinal];
    }
}
