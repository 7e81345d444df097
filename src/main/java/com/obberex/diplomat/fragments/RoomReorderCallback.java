/*
 * Handles the result of one room-reorder request and drains the shared move queue one request at a
 * time. Each successful result sends the next queued move. The loading overlay is hidden when the
 * queue is empty, when a request reports false, or when it fails.
 */
package com.obberex.diplomat.fragments;

import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.requests.DeviceRequests;

class RoomReorderCallback implements ResultCallback {
    final RoomReorderClickListener      parent;
    RoomReorderCallback(RoomReorderClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onStart(Object... params) {
        // no-op
    }

    @Override
    public void onSuccess(Object... results) {
        // results[0] must be a Boolean; a null or any other type throws here.
        boolean        result  = (Boolean)results[0];
        if( result ) { // send the next queued move, if any
            Log.debug("Diplo/RTF", "Successfully reordered room.");
            RoomsFragment.RoomMove      nextMove    = (RoomsFragment.RoomMove) parent.pending.poll();
            if( nextMove != null ) {
                // Passes this same callback again, so the chain keeps going until poll returns
                // null.
                DeviceRequests.reorderRoom(nextMove.roomId, nextMove.movedDown, nextMove.distance, this);
            }
            else parent.host.getApp().getOverlayManager().hideLoading();
        }
        else {
            Log.debug("Diplo/RTF", "Failed to reorder room.");
            parent.host.getApp().getOverlayManager().hideLoading();
        }
    }

    @Override
    public void onFailure(Object... errorResults) {
        parent.host.getApp().getOverlayManager().hideLoading();
    }

}
