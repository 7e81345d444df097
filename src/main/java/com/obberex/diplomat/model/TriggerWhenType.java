package com.obberex.diplomat.model;

/**
 * When a device trigger counts (the first four, in the order of the "when" list), or the device
 * trigger itself.
 */
public enum TriggerWhenType {
    AnyTime("Any time"), BeforeATime("Before a time"), AfterATime("After a time"), BetweenTimes("Between times"), Device("Device");

    private final String label;

    TriggerWhenType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The type with this ordinal.
     */
    public static TriggerWhenType fromId(int id) {
        return values()[id];
    }

    /**
     * The type with this label, or null.
     */
    public static TriggerWhenType fromLabel(String label) {
        for (TriggerWhenType type : values()) {
            if (type.label.equals(label)) {
                return type;
            }
        }
        return null;
    }
}
