/*
 * Choose button of the room dialog: it sends changeRoom for the tapped room only when slot 1
 * differs from the current room in slot 0, so re-choosing the current room or tapping nothing
 * sends no request.
 */
package com.obberex.diplomat.deviceconfig;

import android.content.DialogInterface;

import com.obberex.diplomat.models.Room;

import java.util.List;

class ConfirmRoomListener implements DialogInterface.OnClickListener {
    final ChooseRoomClickListener chooser;
    final int[] selection;
    final List rooms;

    ConfirmRoomListener(ChooseRoomClickListener chooser, int[] selection, List rooms) {
        this.chooser = chooser;
        this.selection = selection;
        this.rooms = rooms;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (selection[0] != selection[1]) {
            chooser.outerFragment.changeRoom((Room) rooms.get(selection[1]));
        }
        dialog.dismiss();
    }
}
