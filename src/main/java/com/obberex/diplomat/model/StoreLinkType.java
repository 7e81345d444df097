package com.obberex.diplomat.model;

/**
 * The store pages DeviceIcons.storeUrl links to.
 */
public enum StoreLinkType {
    light, lock, thermostat, outlet, camera, windowcover, sensor, alarm, doorbell, voice, garagedoor, fan, appliance,
    fitness, learnmore
}
