package com.obberex.diplomat.control.devices.common;

import com.obberex.diplomat.callbacks.ResultCallback;

/**
 * The commands a garage door takes.
 */
public interface GarageDoorController {
    void open(ResultCallback callback);

    void close(ResultCallback callback);
}
