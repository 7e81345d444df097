package com.obberex.diplomat.constants;

/**
 * Where a preset device state (a mode's device) is kept: the device's "value" (ZWAVE), or its
 * state document (DEVICESTATEDOC); a preset's "source" is the ordinal.
 */
public enum PresetSource {
    ZWAVE, DEVICESTATEDOC
}
