package com.obberex.diplomat.listeners;

/**
 * Told when what it listens to (the current hub, its devices, its rooms) has changed.
 */
public interface ControllerListener {
    default void onRefresh() {
    }

    /**
     * The hub's modes changed (the current one, or a mode's details).
     */
    default void onModesChanged() {
    }

    /**
     * A schedule screen this listener opened has its schedule chosen.
     */
    default void onScheduleSelected() {
    }
}
