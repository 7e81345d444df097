package com.obberex.diplomat.requests;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.tasks.AdapterLoadTask;

/**
 * Requests about the hub's devices and rooms.
 */
public class DeviceRequests {
    /**
     * Moves a room distance places down (or up) the hub's room order; the reply's state becomes
     * the hub's model before the callback hears of it.
     */
    public static void reorderRoom(int roomId, boolean movedDown, int distance, ResultCallback callback) {
        new AdapterLoadTask(DiplomatApplication.getInstance(), ActionRequestFactory.hubStateRequest("POST", "rooms/" + roomId + "/move",
                ActionRequestFactory.settingsBody("movedDown", movedDown, "distance", distance)), callback).execute();
    }

    /**
     * Sends a command (switch, level, colour, reset, ...) with its fields (keys and values in turn)
     * to one of the hub's devices; the reply's state becomes the hub's model before the callback
     * (which may be null) hears of it. A refused command leaves the model as it was, and the
     * devices' views are shown it again.
     */
    public static void command(Device device, String command, final ResultCallback callback, Object... fields) {
        new AdapterLoadTask(DiplomatApplication.getInstance(), ActionRequestFactory.hubStateRequest("POST",
                "devices/" + device.getId() + "/" + command, ActionRequestFactory.settingsBody(fields)), new ResultCallback() {
            @Override
            public void onStart(Object... args) {
                if (callback != null) {
                    callback.onStart(args);
                }
            }

            @Override
            public void onSuccess(Object... args) {
                if (callback != null) {
                    callback.onSuccess(args);
                }
            }

            @Override
            public void onFailure(Object... args) {
                DiplomatApplication.getInstance().getHubManager().getListenerRegistry().notify("devices");
                if (callback != null) {
                    callback.onFailure(args);
                }
            }
        }).execute();
    }
}
