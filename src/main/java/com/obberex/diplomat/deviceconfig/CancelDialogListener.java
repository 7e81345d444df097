/*
 * Cancel button of the room dialog: it dismisses the dialog and sends nothing, so the device keeps
 * its room.
 */
package com.obberex.diplomat.deviceconfig;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ChooseRoomClickListener chooser;

    CancelDialogListener(ChooseRoomClickListener chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
