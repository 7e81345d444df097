/*
 * Receives the result of loading device models for the reason spinner. On success it binds the
 * list to the spinner and attaches a ReasonSelectedListener over that same list. It then
 * preselects the model's saved trigger device when the list holds an equal entry, and writes that
 * entry into the fragment's device field. On failure the object is cast to Boolean and handed to
 * handleBoolean.
 */
package com.obberex.diplomat.activityedit;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.obberex.diplomat.callbacks.AuthListener;
import com.obberex.diplomat.models.DeviceModel;

import java.util.ArrayList;

class ReasonLoadCallback implements AuthListener {
    final SelectTriggerFragment fragment;
    final View view;
    final Spinner reasonSpinner;

    ReasonLoadCallback(SelectTriggerFragment fragment, View view, Spinner reasonSpinner) {
        this.fragment = fragment;
        this.view = view;
        this.reasonSpinner = reasonSpinner;
    }

    @Override
    public void onFailure(Object obj) {
        handleBoolean((Boolean) obj);
    }

    @Override
    public void onSuccess(Object obj) {
        populateReasons((ArrayList<DeviceModel>)obj);
    }

    public void populateReasons(ArrayList<DeviceModel> reasons) {
        Context context = view.getContext();

        ArrayAdapter<DeviceModel> dataAdapter = new ArrayAdapter<DeviceModel>(context,
                android.R.layout.simple_spinner_dropdown_item, reasons);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        reasonSpinner.setAdapter(dataAdapter);

        reasonSpinner.setOnItemSelectedListener(new ReasonSelectedListener(this, reasons));

        DeviceModel selectedDevice = fragment.model.getTriggerModel();
        // The lookup uses DeviceModel equality. Without a match, device is set only when the
        // selection listener reports a choice.
        if (reasons.contains(selectedDevice)) {
            fragment.device = reasons.get(reasons.indexOf(selectedDevice));
            reasonSpinner.setSelection(reasons.indexOf(selectedDevice));
        }
    }

    public void handleBoolean(Boolean response) {

    }
}
