package com.obberex.diplomat.constants;

/**
 * What a list screen shows the devices of.
 */
public enum ItemKind {
    CATEGORY
}
