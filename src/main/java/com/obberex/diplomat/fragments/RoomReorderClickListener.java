/*
 * Confirm handler that starts sending queued room moves: it sends the first move itself and leaves
 * the rest of the queue to RoomReorderCallback, which sends them one after another.
 */
package com.obberex.diplomat.fragments;

import android.content.DialogInterface;

import com.obberex.diplomat.requests.DeviceRequests;

import java.util.LinkedList;

/**
 * Simple wrapper-class for sequential reorder clicks
 */
class RoomReorderClickListener implements DialogInterface.OnClickListener {
    final RoomsFragment        host;
    /**
     * Queue of RoomsFragment.RoomMove entries, shared by reference with the callback; poll removes
     * each entry, so every move is sent once.
     */
    final LinkedList pending;
    
    RoomReorderClickListener(RoomsFragment parent, LinkedList q) {
        this.host   = parent;
        this.pending= q;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        RoomsFragment.RoomMove move = (RoomsFragment.RoomMove) pending.poll();
        if( move != null ) {
            // Shown only when there is a move to send; the callback hides it again.
            host.getApp().getOverlayManager().showLoading(null, null);
            DeviceRequests.reorderRoom(move.roomId, move.movedDown, move.distance, new RoomReorderCallback(this));
        }
        dialog.dismiss();
    }
}
