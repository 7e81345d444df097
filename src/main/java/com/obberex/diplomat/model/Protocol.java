package com.obberex.diplomat.model;

/**
 * How the hub keeps a device's state (its ordinal is an activity device's "protocolId"): a plain
 * "value", or a device state document.
 */
public enum Protocol {
    ZWAVE, DEVICESTATEDOC
}
