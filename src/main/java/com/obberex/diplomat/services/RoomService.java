package com.obberex.diplomat.services;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.tasks.AdapterLoadTask;

/**
 * Changes to the hub's rooms. The server answers with the hub's state, which the hub's model
 * takes (the room screens hear of it); then the callback, if any.
 */
public class RoomService {
    public static void renameRoom(int roomId, String name, ResultCallback callback) {
        new AdapterLoadTask(DiplomatApplication.getInstance(),
                ActionRequestFactory.hubStateRequest("PUT", "rooms/" + roomId, ActionRequestFactory.settingsBody("name", name)), callback).execute();
    }

    public static void deleteRoom(int roomId, ResultCallback callback) {
        new AdapterLoadTask(DiplomatApplication.getInstance(),
                ActionRequestFactory.hubStateRequest("DELETE", "rooms/" + roomId, null), callback).execute();
    }
}
