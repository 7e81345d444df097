package com.obberex.diplomat.adapters;

import android.content.DialogInterface;

/**
 * Cancel of the grouped list's "Remove Activity" question: only closes it.
 */
class CancelRemoveClickListener implements DialogInterface.OnClickListener {
    CancelRemoveClickListener(ActivityGroupListAdapter owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
