/*
 * Dialog button listener that only dismisses the dialog it belongs to and takes no other action on
 * the owning ActivityListAdapter.
 */
package com.obberex.diplomat.adapters;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    final ActivityListAdapter owner;

    DismissListener(ActivityListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
