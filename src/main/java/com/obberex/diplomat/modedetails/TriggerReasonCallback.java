/*
 * Fills the form's reason spinner with the reasons fetched for the trigger device. On success it
 * installs an adapter over the list and a TriggerReasonSelectedListener that writes picks back
 * into the form, and reselects the form's stored reason when the list holds an equal one. On
 * failure the spinner keeps what it had.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;
import android.widget.ArrayAdapter;

import com.obberex.diplomat.callbacks.AuthListener;
import com.obberex.diplomat.models.DeviceModel;

import java.util.ArrayList;

class TriggerReasonCallback implements AuthListener {

    final TriggerConfigFragment fragment;
    final View view;

    TriggerReasonCallback(TriggerConfigFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onFailure(Object t) {
        // The failure value must be a Boolean, and it causes no change.
        this.handleBoolean((Boolean)t);
    }

    @Override
    public void onSuccess(Object t) {
        // Unchecked cast, so the success value must be an ArrayList of DeviceModel.
        this.handleReasons((ArrayList<DeviceModel>)t);
    }

    public void handleReasons(ArrayList<DeviceModel> reasons) {
        ArrayAdapter<DeviceModel> spinnerArrayAdapter =
                new ArrayAdapter<DeviceModel>(view.getContext(),
                        android.R.layout.simple_spinner_dropdown_item, reasons);

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fragment.reasonSpinner.setAdapter(spinnerArrayAdapter);
        fragment.reasonSpinner.setOnItemSelectedListener(new TriggerReasonSelectedListener(this,
                reasons));
        // Restores the stored reason if the fetched list contains it. The match uses DeviceModel
        // equality. The listener hears of it at the next layout, once the spinner shows the reason.
        DeviceModel oldReason = fragment.triggerReason;
        if (reasons.contains(oldReason)) {
            fragment.triggerReason = reasons.get(reasons.indexOf(oldReason));
            fragment.reasonSpinner.setSelection(reasons.indexOf(oldReason), false);
        }
    }

    public void handleBoolean(Boolean response) {
    }
}
