package com.obberex.diplomat.model;

/**
 * What starts an activity, in the order of R.array.activity_type_images: a button, a time, the
 * hub's time source (sunrise or sunset) or a device.
 */
public enum TriggerSource {
    button, timer, timer_device, device
}
