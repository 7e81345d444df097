/*
 * Sends audio commands to the hub one at a time from a queue. send adds a command and starts it
 * only if none is in flight; when a reply or failure comes, answered drops the head and starts the
 * next one. So replies reach their callbacks in the order the commands were given, and at most one
 * request is open. applyState reads the state document and queues power, volume and source from
 * it.
 */
package com.obberex.diplomat.drivers.device.remote;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.drivers.device.common.AudioDriver;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.tasks.AdapterLoadTask;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * Sends an audio device's commands to the hub, one after another (a slider tap sends mute and
 * volume at once): the hub takes them, and the app shows its replies, in the order given. Each
 * reply's state becomes the hub's model before the callback hears of it.
 */
public class RemoteAudioDriver implements DeviceController, AudioDriver {
    private final Device device;

    /**
     * The commands not yet answered, oldest first: {key, value, callback}.
     */
    private final LinkedList<Object[]> pending = new LinkedList<>();

    public RemoteAudioDriver(Device device, ConnectionType connectionType) {
        this.device = device;
    }

    @Override
    public void setVolume(int volume, ResultCallback callback) {
        // The control keys sent to the hub are volume, mute, power, playState, source and
        // favorite.
        send("volume", volume, callback);
    }

    @Override
    public void setMute(boolean mute, ResultCallback callback) {
        send("mute", mute, callback);
    }

    @Override
    public void setPower(boolean on, ResultCallback callback) {
        send("power", on ? "on" : "off", callback);
    }

    @Override
    public void setPlaying(boolean playing, ResultCallback callback) {
        send("playState", playing ? "play" : "pause", callback);
    }

    @Override
    public void selectSource(String source, ResultCallback callback) {
        send("source", source, callback);
    }

    @Override
    public void selectFavorite(String favorite, ResultCallback callback) {
        send("favorite", favorite, callback);
    }

    /**
     * Sends the power, volume and source the device's state document holds (an activity's
     * setting).
     */
    @Override
    public void applyState() {
        // Each part is sent only if the document holds it, so a partial document sends only those
        // parts, queued as power, then volume, then source.
        JSONObject doc = device.getData().optJSONObject("deviceStateDoc");
        JSONObject volume = doc != null ? doc.optJSONObject("volume") : null;
        JSONObject source = doc != null ? doc.optJSONObject("source") : null;
        if (doc != null && doc.has("powerState")) {
            // Any power state other than "on", including an empty one, is sent as off.
            setPower("on".equals(doc.optString("powerState")), null);
        }
        if (volume != null && volume.optJSONObject("volume") != null) {
            // Reads volume.volume.value; optInt gives 0 if "value" is missing or not a number.
            setVolume(volume.optJSONObject("volume").optInt("value"), null);
        }
        if (source != null && source.has("value")) {
            selectSource(source.optString("value"), null);
        }
    }

    private void send(String key, Object value, ResultCallback callback) {
        // Only the first queued command starts sending; a later one waits for the reply of the one
        // in flight. For example setMute then setVolume: mute is sent, volume waits, and mute's
        // reply sends volume.
        pending.add(new Object[] {key, value, callback});
        if (pending.size() == 1) {
            sendFirst();
        }
    }

    private void sendFirst() {
        // The head stays in the queue while its request is open; answered removes it.
        final Object[] command = pending.getFirst();
        final ResultCallback callback = (ResultCallback)command[2];
        // The request names the device id, the "audio" control and the command's key and value.
        new AdapterLoadTask(DiplomatApplication.getInstance(), ActionRequestFactory.controlRequest(device.getId(), "audio", command[0], command[1]), new ResultCallback() {
            @Override
            public void onStart(Object... args) {
                if (callback != null) {
                    callback.onStart(args);
                }
            }

            @Override
            public void onSuccess(Object... args) {
                // The queue moves on before the caller's callback runs, so the next command is
                // already sent even if that callback throws.
                answered();
                if (callback != null) {
                    callback.onSuccess(args);
                }
            }

            @Override
            public void onFailure(Object... args) {
                // A failure also advances the queue, so one failed command does not hold back
                // those behind it.
                answered();
                if (callback != null) {
                    callback.onFailure(args);
                }
            }
        }).execute();
    }

    private void answered() {
        // Assumes the answer is for the head, which holds because only the head is ever in flight.
        pending.removeFirst();
        if (!pending.isEmpty()) {
            sendFirst();
        }
    }
}
