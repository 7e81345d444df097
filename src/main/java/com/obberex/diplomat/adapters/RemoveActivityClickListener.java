package com.obberex.diplomat.adapters;

import android.content.DialogInterface;

import com.obberex.diplomat.services.ActivityService;

/**
 * Ok of the grouped list's "Remove Activity" question: removes the activity of that kind
 * (systemType) and id on the server.
 */
class RemoveActivityClickListener implements DialogInterface.OnClickListener {
    final String[] systemType;

    final int[] id;

    RemoveActivityClickListener(ActivityGroupListAdapter owner, String[] systemType, int[] id) {
        this.systemType = systemType;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityService.remove(systemType[0], id[0], null);
    }
}
