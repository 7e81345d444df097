/*
 * Cancel button of the room delete dialog; it only dismisses the dialog and leaves the room
 * untouched.
 */
package com.obberex.diplomat.adapters;

import android.content.DialogInterface;

class RoomDeleteCancelListener implements DialogInterface.OnClickListener
{
    final RoomListAdapter owner;
    
    RoomDeleteCancelListener(RoomListAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
