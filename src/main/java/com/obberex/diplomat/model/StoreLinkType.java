package com.obberex.diplomat.model;

/**
 * The store pages DeviceIcons.localizedTypeName links to.
 */
public enum StoreLinkType {
    light, lock, thermostat, outlet, camera, windowcover, sensor, alarm, doorbell, voice, garagedoor, fan, appliance,
    fitness, learnmore
}
