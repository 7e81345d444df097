package com.obberex.diplomat.listeners;

/**
 * Told whether every row of a checkable list is checked.
 */
public interface SelectionListener {
    void setAllSelected(boolean value);

    boolean isAllSelected();
}
