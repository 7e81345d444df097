/*
 * Cancel button of the room rename dialog; it dismisses the dialog and leaves the room name
 * unchanged.
 */
package com.obberex.diplomat.adapters;

import android.content.DialogInterface;

class RoomRenameCancelListener implements DialogInterface.OnClickListener
{
    final RoomListAdapter owner;
    
    RoomRenameCancelListener(RoomListAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
