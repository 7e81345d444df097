package com.obberex.diplomat.model;

/**
 * What a config button sends: press when it goes down, release when it comes up.
 */
public enum ActionType {
    press, release
}
