/*
 * Handles the neutral button of the trigger form's error alerts by closing the dialog and leaving
 * the form as it was.
 */
package com.obberex.diplomat.modedetails;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final TriggerConfigFragment fragment;

    DismissDialogListener(TriggerConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
