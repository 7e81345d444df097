package com.obberex.diplomat.drivers.device.common;

import com.obberex.diplomat.callbacks.ResultCallback;

/**
 * The commands an audio device takes; callbacks may be null.
 */
public interface AudioDriver {
    void setVolume(int volume, ResultCallback callback);

    void setMute(boolean mute, ResultCallback callback);

    void setPower(boolean on, ResultCallback callback);

    void setPlaying(boolean playing, ResultCallback callback);

    /**
     * One of the sources the device offers ("source.available").
     */
    void selectSource(String source, ResultCallback callback);

    /**
     * One of the favourites the device offers ("favorite.available").
     */
    void selectFavorite(String favorite, ResultCallback callback);
}
