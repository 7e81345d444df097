package com.obberex.diplomat.fragments;

import android.content.DialogInterface;

import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.tasks.AdapterLoadTask;

/**
 * The chosen setup step: asks the hub to move to it; HubStepListener shows it once accepted.
 */
class HubStepChoiceListener implements DialogInterface.OnClickListener {
    final HubStepClickListener owner;

    HubStepChoiceListener(HubStepClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.fragment.pendingStep = which;
        new AdapterLoadTask(owner.fragment.getApp(), ActionRequestFactory.setupStepRequest(which), new HubStepListener(this)).execute();
    }
}
