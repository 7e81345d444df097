package com.obberex.diplomat.callbacks;

/**
 * Told when the user has cancelled a running step.
 */
public interface CancelListener {
    void cancel();
}
