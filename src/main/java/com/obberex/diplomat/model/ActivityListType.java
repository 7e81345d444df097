package com.obberex.diplomat.model;

/**
 * The two lists of the activities screen.
 */
public enum ActivityListType {
    Manual, Automatic
}
