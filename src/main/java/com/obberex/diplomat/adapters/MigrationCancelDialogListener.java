/*
 * Handles the No button of the migration confirmation dialog; it only dismisses the dialog.
 */
package com.obberex.diplomat.adapters;

import android.content.DialogInterface;

class MigrationCancelDialogListener implements DialogInterface.OnClickListener {
    final MigrationProceedClickListener parent;

    MigrationCancelDialogListener(MigrationProceedClickListener p) {
        parent = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
