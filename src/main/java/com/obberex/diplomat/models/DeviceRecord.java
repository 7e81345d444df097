package com.obberex.diplomat.models;

/**
 * A device as the hub lists it, by which its other records (its thermostat, ...) are found.
 */
public interface DeviceRecord {
    Integer getId();
}
