/*
 * Ok button of the delete-trigger dialog. It dismisses the dialog, shows a progress toast and
 * drops the model from the adapter's list. It then writes that list back into the trigger store
 * and saves the store through TriggerService, with the adapter's refreshCallback receiving the
 * result.
 */
package com.obberex.diplomat.adapters;

import android.content.DialogInterface;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.services.TriggerService;

import java.util.List;

class DeleteTriggerConfirmListener implements DialogInterface.OnClickListener {
    final TriggerListAdapter adapter;
    final ActivityModel model;

    DeleteTriggerConfirmListener(TriggerListAdapter adapter , ActivityModel model){
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((DiplomatApplication)this.adapter.context.getApplication()).getProgressToast()
                .show("Hang tight\u2026", "Deleting the trigger", true, false);

        // List.remove matches by equals, so a null model or one not in the list leaves the list
        // unchanged.
        this.adapter.triggers.remove(model);
        this.adapter.triggerStore.setTriggers((List) this.adapter.triggers);

        TriggerService.saveTriggers(this.adapter.triggerStore, this.adapter.triggerStore.getId(),
                this.adapter.triggerStore.getName(), this.adapter.triggerStore.getType(), this.adapter.refreshCallback);
    }
}
