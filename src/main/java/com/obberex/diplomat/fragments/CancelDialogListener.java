/*
 * Handles a dialog button on the rooms screen by closing the dialog, whichever button was pressed,
 * without acting on it.
 */
package com.obberex.diplomat.fragments;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final RoomsFragment        host;
    CancelDialogListener(RoomsFragment parent) {
        this.host   = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
