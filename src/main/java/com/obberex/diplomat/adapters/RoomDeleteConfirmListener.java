/*
 * Remove button of the room delete dialog. It asks RoomService to delete the room whose id was
 * captured when the dialog opened, passing no callback, then dismisses the dialog.
 */
package com.obberex.diplomat.adapters;

import android.content.DialogInterface;

import com.obberex.diplomat.services.RoomService;

class RoomDeleteConfirmListener implements DialogInterface.OnClickListener
{
    final RoomListAdapter owner;
    final Integer roomId;
    
    RoomDeleteConfirmListener(RoomListAdapter owner, Integer roomId)
    {
        this.owner = owner;
        this.roomId = roomId;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        RoomService.deleteRoom(roomId.intValue(), null);
        dialog.dismiss();
    }
}
