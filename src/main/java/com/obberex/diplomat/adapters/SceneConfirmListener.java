package com.obberex.diplomat.adapters;

import android.content.DialogInterface;

import com.obberex.diplomat.services.ActivityService;

/**
 * Ok button of the "Remove Activity" question. It closes the dialog, then removes the scene by id.
 */
class SceneConfirmListener implements DialogInterface.OnClickListener {

    final ActivityListAdapter owner;
    final Integer sceneId;

    SceneConfirmListener(ActivityListAdapter owner, Integer sceneId) {
        this.owner = owner;
        this.sceneId = sceneId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityService.remove("Scene", sceneId, null);
    }

}
