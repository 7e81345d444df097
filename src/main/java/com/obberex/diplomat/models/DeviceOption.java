package com.obberex.diplomat.models;

/**
 * A device type or manufacturer of the device catalog, as its spinners list them: two with the
 * same id are the same.
 */
public class DeviceOption {
    private final String name;

    private final int id;

    public DeviceOption(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceOption && id == ((DeviceOption)o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
