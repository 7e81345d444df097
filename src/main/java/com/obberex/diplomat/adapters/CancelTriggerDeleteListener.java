/*
 * Cancel button of the delete-trigger dialog built in TriggerListAdapter.confirmDelete: it only
 * dismisses the dialog and leaves the trigger list untouched.
 */
package com.obberex.diplomat.adapters;

import android.content.DialogInterface;

class CancelTriggerDeleteListener implements DialogInterface.OnClickListener {

    final TriggerListAdapter adapter;

    CancelTriggerDeleteListener(TriggerListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
