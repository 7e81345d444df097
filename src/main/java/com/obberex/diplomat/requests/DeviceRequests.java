package com.obberex.diplomat.requests;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.tasks.AdapterLoadTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests about the hub's devices and rooms.
 */
public class DeviceRequests
{
    /**
     * Moves a room distance places down (or up) the hub's room order; the reply's state becomes
     * the hub's model before the callback hears of it.
     */
    public static void reorderRoom(int roomId, boolean movedDown, int distance, ResultCallback callback)
    {
        JSONObject body = new JSONObject();
        try {
            body.put("movedDown", movedDown).put("distance", distance);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new AdapterLoadTask(DiplomatApplication.getInstance(),
                ActionRequestFactory.hubStateRequest("POST", "rooms/" + roomId + "/move", body), callback).execute();
    }
}
