package com.obberex.diplomat.model;

/**
 * The kinds of activities: started at a time, by a device, or by a button; All_Activities asks for
 * every kind.
 */
public enum ActivityCategory {
    Time_Activities, Device_Activities, Hidden_Button_Activities, All_Activities
}
