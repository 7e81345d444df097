package com.obberex.diplomat.control.devices.common;

import com.obberex.diplomat.callbacks.ResultCallback;

/**
 * The commands a lock takes.
 */
public interface LockController {
    void lock(ResultCallback callback);

    void unlock(ResultCallback callback);

    /**
     * The lock's state as its hub reports it now.
     */
    void refreshState(ResultCallback callback);
}
