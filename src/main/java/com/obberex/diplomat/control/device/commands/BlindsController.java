package com.obberex.diplomat.control.device.commands;

import com.obberex.diplomat.callbacks.ResultCallback;

/**
 * The commands blinds take: up, down, the motor's preset ("my") and a position in percent
 * (100 up); callbacks may be null.
 */
public interface BlindsController {
    void up(ResultCallback callback);

    void my(ResultCallback callback);

    void down(ResultCallback callback);

    void setPosition(int position, ResultCallback callback);
}
