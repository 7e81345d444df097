/*
 * Closes the unavailable-migration dialog when its OK button is pressed; nothing else happens.
 */
package com.obberex.diplomat.adapters;

import android.content.DialogInterface;

class UnavailableDialogDismissListener implements DialogInterface.OnClickListener {

    final MigrationUnavailableClickListener parent;

    UnavailableDialogDismissListener(MigrationUnavailableClickListener p) {
        parent = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
