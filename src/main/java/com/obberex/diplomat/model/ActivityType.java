package com.obberex.diplomat.model;

/**
 * How an activity starts: at a time, by a device, or by a button. The value is the hub's name for
 * the kind ("systemType").
 */
public enum ActivityType {
    timer("Timer"), device("Event"), button("Scene");

    private final String value;

    ActivityType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
