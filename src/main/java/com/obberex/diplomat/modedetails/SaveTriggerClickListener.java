/*
 * Saves the trigger form when its save button is tapped and the input passes validation. It builds
 * a new device-type model from the form, puts it in the mode's trigger list in place of the edited
 * entry, shows a progress dialog and hands the whole mode to TriggerService. Invalid input leaves
 * the form open with the alert that validateInput shows.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;
import android.widget.EditText;

import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.model.ActivityType;
import com.obberex.diplomat.services.TriggerService;
import com.obberex.diplomat.staples.R;

class SaveTriggerClickListener implements View.OnClickListener {

    final TriggerConfigFragment fragment;
    final EditText name;

    SaveTriggerClickListener(TriggerConfigFragment fragment, EditText name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void onClick(View v) {

        if (fragment.validateInput(name)) {
            fragment.getController().trackEvent(R.string.analytics_cat_modes,
                    fragment.getString(R.string.analytics_mode_trigger_config_save));
            ActivityModel model = fragment.buildTrigger(name);
            model.setType(ActivityType.device);

            // When editing, the old entry is dropped by its index before the rebuilt model is
            // added, so the list does not hold both versions.
            if (fragment.triggerIndex != -1) {
                //Remove the old model from the trigger store
                fragment.removeTrigger();
            }

            //Add new model to the trigger store
            fragment.mode.addTrigger(model);

            fragment.getController().getProgressDialog().show("Hang tight…",
                    "Saving changes to " + fragment.mode.getName() +
                            " Mode",
                    true, false);
            TriggerService.saveMode(fragment.mode, fragment.mode.getActivities(), fragment.mode.getDevices(),
                    fragment.mode.getTriggers(), new ModeSaveErrorCallback(fragment.activity));
            // Leaves the form right away, without waiting for the save to finish; ModeSaveErrorCallback
            // receives the result.
            fragment.goBack();
        }

    }
}
