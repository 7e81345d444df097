/*
 * Cancel button of the remove-user dialog built in UserListAdapter.confirmRemove: it only
 * dismisses the dialog and sends no removal request.
 */
package com.obberex.diplomat.adapters;

import android.content.DialogInterface;

class CancelRemoveListener implements DialogInterface.OnClickListener {

    final UserListAdapter adapter;

    CancelRemoveListener(UserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
