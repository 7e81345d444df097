/*
 * Receives the outcome of deleting a trigger for TriggerListAdapter. onResult dismisses the
 * progress toast and redraws the list in both of its branches. On success it reloads the mode from
 * the controller's mode manager and takes its triggers. On a reported failure it shows an alert
 * and appends selectedTrigger back to the list and to the mode. onFailure dismisses the toast and
 * only alerts.
 */
package com.obberex.diplomat.adapters;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.staples.R;

import lib.zonoff.diplomat.accessories.DimensionUtils;

import java.util.List;

class TriggerDeleteCallback implements ResultCallback {

	final TriggerListAdapter adapter;
	
	TriggerDeleteCallback(TriggerListAdapter a) {
		adapter = a;
	}

    @Override
     public void onStart(Object...items) {}
     
    @Override
    public void onResult(Object...items) {
        adapter.app.getProgressToast().dismiss();
        // Success needs both a true flag in items[0] and code 0 in items[1]; for example, true
        // with code 5 takes the failure branch.
        if ((Boolean)items[0] && (Integer)items[1]==0) {
            // Deleted from store. Update UI
            DiplomatApplication app = (DiplomatApplication) adapter.context.getApplication();
            // Reloading by id replaces the adapter's copy of the mode with the manager's current
            // one before its triggers are read.
            adapter.triggerStore = app.getSessionManager().getController().getModeManager().getMode(adapter.triggerStore.getId());
            adapter.triggers = adapter.triggerStore.getTriggers();
        } else {
            DimensionUtils.showAlert(adapter.context, "Couldn't delete the trigger", adapter.context.getString(R.string.error_saving_triggers));
            if (adapter.selectedTrigger != null) {
                // The trigger is appended at the end, so after restoring it may appear in a
                // different place than before.
                adapter.triggers.add(adapter.selectedTrigger);
                adapter.triggerStore.setTriggers((List) adapter.triggers);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Object...items) {
        adapter.app.getProgressToast().dismiss();
        DimensionUtils.showAlert(adapter.context, "Couldn't delete the trigger", adapter.context.getString(R.string.error_saving_triggers));
    }
}
