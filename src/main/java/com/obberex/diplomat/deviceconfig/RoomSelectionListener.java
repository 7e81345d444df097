/*
 * Records each tapped room index in slot 1 of the shared array; nothing is sent until Choose, and
 * single-choice taps leave the dialog open.
 */
package com.obberex.diplomat.deviceconfig;

import android.content.DialogInterface;

class RoomSelectionListener implements DialogInterface.OnClickListener {
    final ChooseRoomClickListener chooser;
    final int[] selection;

    RoomSelectionListener(ChooseRoomClickListener chooser, int[] selection) {
        this.chooser = chooser;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        selection[1] = which;
    }
}
