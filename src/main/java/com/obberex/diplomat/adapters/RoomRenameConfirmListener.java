/*
 * Save button of the room rename dialog. It checks the typed name and refuses the reserved name
 * with an alert. Otherwise it asks RoomService to rename the room at the stored position.
 */
package com.obberex.diplomat.adapters;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.services.RoomService;
import com.obberex.diplomat.staples.R;

import lib.zonoff.diplomat.accessories.DimensionUtils;

class RoomRenameConfirmListener implements DialogInterface.OnClickListener
{
    final RoomListAdapter owner;
    final EditText nameInput;
    final int pos;
    
    RoomRenameConfirmListener(RoomListAdapter owner, EditText nameInput,
        int pos)
    {
        this.owner = owner;
        this.nameInput = nameInput;
        this.pos = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // An invalid name only shows a toast; this branch does not call dismiss.
        if (!DimensionUtils.isValidName(nameInput.getText().toString()))
        {
            Toast.makeText(
                    DiplomatApplication.getInstance(),
                    "Invalid room name.  Please enter only letters, numbers, whitespace, or ' _ . - @ :",
                    Toast.LENGTH_LONG).show();
        }
        else
        {
            // Compared after lowercasing, so "Unassigned" and "UNASSIGNED" are refused as well.
            if (nameInput.getText().toString().toLowerCase()
                    .equals("unassigned"))
            {
                DimensionUtils
                        .showAlert(owner.activity, "Room already exists",
                                owner.activity
                                        .getString(R.string.text_cannot_create_unassigned));
            }
            else
            {
                // The room is looked up by position now, against whatever roomList holds when Save
                // is pressed, and no callback is passed.
                RoomService.renameRoom(owner.roomList.getAt(pos)
                        .getId().intValue(), nameInput
                        .getText().toString(), null);
            }
            dialog.dismiss();
        }
    }
}
