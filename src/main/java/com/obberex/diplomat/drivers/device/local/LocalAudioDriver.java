/*
 * Records audio commands in the device's state document instead of sending them, so an activity
 * can hold them for later. Every setter goes through put, which walks a key path, creating the
 * document and any missing objects on the way. After the write, a non-null callback hears onStart
 * and then onSuccess(true, 0, null) at once.
 */
package com.obberex.diplomat.drivers.device.local;

import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.drivers.device.common.AudioDriver;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An audio device's commands applied to the state document of the device held here (the settings
 * an activity will give it), not sent; each callback hears of success at once.
 */
public class LocalAudioDriver implements DeviceController, AudioDriver {
    private final Device device;

    public LocalAudioDriver(Device device, ConnectionType connectionType) {
        this.device = device;
    }

    @Override
    public void setVolume(int volume, ResultCallback callback) {
        // The volume is also the device's own value, besides its place in the state document.
        device.set("value", volume);
        // Writes deviceStateDoc.volume.volume.value, so mute can sit beside volume under the same
        // "volume" object.
        put(callback, volume, "volume", "volume", "value");
    }

    @Override
    public void setMute(boolean mute, ResultCallback callback) {
        put(callback, mute, "volume", "mute");
    }

    @Override
    public void setPower(boolean on, ResultCallback callback) {
        // A one-key path: the loop in put does not run and powerState is set on the document
        // itself.
        put(callback, on ? "on" : "off", "powerState");
    }

    @Override
    public void setPlaying(boolean playing, ResultCallback callback) {
        // Play state, source and favourite each keep their value under a "value" key of their own
        // object.
        put(callback, playing ? "play" : "pause", "playState", "value");
    }

    @Override
    public void selectSource(String source, ResultCallback callback) {
        put(callback, source, "source", "value");
    }

    @Override
    public void selectFavorite(String favorite, ResultCallback callback) {
        put(callback, favorite, "favorite", "value");
    }

    /**
     * Sets the value at path in the state document, making the objects on the way.
     */
    private void put(ResultCallback callback, Object value, String... path) {
        try {
            JSONObject o = device.getData().optJSONObject("deviceStateDoc");
            // A device with no state document gets an empty one, stored in its data before the
            // walk.
            if (o == null) {
                device.set("deviceStateDoc", o = new JSONObject());
            }
            for (int i = 0; i < path.length - 1; i++) {
                // optJSONObject returns null for a value that is not an object, so such a value is
                // replaced by an empty object; for example "volume": 5 becomes {} before "volume"
                // and "value" go inside it.
                if (o.optJSONObject(path[i]) == null) {
                    o.put(path[i], new JSONObject());
                }
                o = o.getJSONObject(path[i]);
            }
            // The last key takes the value, replacing any value already there.
            o.put(path[path.length - 1], value);
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked; the callback then hears
            // nothing.
            throw new IllegalStateException(e);
        }
        if (callback != null) {
            callback.onStart();
            callback.onSuccess(true, 0, null);
        }
    }
}
