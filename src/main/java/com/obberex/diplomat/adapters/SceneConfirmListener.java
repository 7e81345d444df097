package com.obberex.diplomat.adapters;

import android.content.DialogInterface;

import com.obberex.diplomat.services.ActivityService;

/**
 * Ok button of a scene confirmation. It closes the dialog, then runs the scene by id.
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
        ActivityService.execute("Scene", sceneId, null);
    }

}
