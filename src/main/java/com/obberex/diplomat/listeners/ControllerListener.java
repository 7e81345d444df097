package com.obberex.diplomat.listeners;

/**
 * Told when what it listens to (the current hub, its devices, its rooms) has changed.
 */
public interface ControllerListener
{
    void onRefresh();
}
