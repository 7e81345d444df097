package com.obberex.diplomat.model;

public enum ThermostatMode2 {
    Idle("Idle"),
    Heating("Heating"),
    Cooling("Cooling"),
    FanOnly("Fan"),
    PendingHeat("Pending Heat"),
    PendingCool("Pending Cool"),
    Venting("Venting");

    private String label;

    ThermostatMode2(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    /**
     * Index follows declaration order, so reordering constants changes results; out-of-range or
     * negative input returns null.
     */
    public static ThermostatMode2 fromOrdinal(int ordinal) {
        return (ordinal < 0 || ordinal >= ThermostatMode2.values().length) ? null : ThermostatMode2.values()[ordinal];
    }
}
