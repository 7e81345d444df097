package com.obberex.diplomat.controllers.devices.base;

import com.obberex.diplomat.callbacks.ResultCallback;

/**
 * The commands of a dimmer or colour light: its level (0 to 100), hue (degrees) and saturation
 * (0 to 1); callbacks may be null.
 */
public interface MultilevelSwitchController {
    void setLevel(int level, ResultCallback callback);

    void setHue(int hue, ResultCallback callback);

    void setSaturation(float saturation, ResultCallback callback);
}
