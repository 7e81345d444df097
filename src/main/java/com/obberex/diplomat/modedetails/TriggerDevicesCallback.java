/*
 * Receives the devices that can fire triggers and turns them into the form's triggerDevices. Each
 * id in the response array is resolved through the controller's device store, and ids with no
 * known device as well as core controller devices are left out. Both success and failure set a new
 * list and dismiss the progress dialog that loadTriggerDevices showed.
 */
package com.obberex.diplomat.modedetails;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.model.DeviceType;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class TriggerDevicesCallback implements ResultCallback {

    final TriggerConfigFragment fragment;
    final DiplomatApplication application;

    TriggerDevicesCallback(TriggerConfigFragment fragment, DiplomatApplication application) {
        this.fragment = fragment;
        this.application = application;
    }

    @Override
    public void onStart(Object... params) {
    }

    @Override
    public void onSuccess(Object... params) {

        Log.d("/Diplo/MTDF/OPA/****Successfully Received******", "trigger devices");
        // The third parameter holds the response array. When it is null the list stays empty.
        JSONArray devices = (JSONArray)params[2];
        fragment.triggerDevices = new ArrayList<HubDevice>();
        Integer id;

        if (devices != null) {
            for (int i = 0; i < devices.length(); i++) {
                JSONObject obj = devices.optJSONObject(i);
                id = obj.optInt("id");
                if (id != null || id == 0) {

                    // An id the store does not know yields null and is skipped by the check below.
                    HubDevice devModel = fragment.getController().getSystem().getStore().getDeviceById(id);
                    // Core controller devices are never offered as trigger devices.
                    if (devModel != null && devModel.getDeviceType() !=
                            DeviceType.ObberexCoreController)
                        fragment.triggerDevices.add(devModel);

                }
            }
        } else {
            Log.d("Diplo/RDSF/OPA", "couldn't get a list of trigger devices");
        }
        application.getProgressDialog().dismiss();
    }

    @Override
    public void onFailure(Object... params) {
        // As when no array arrives: the picker offers no devices.
        fragment.triggerDevices = new ArrayList<HubDevice>();
        application.getProgressDialog().dismiss();
    }
}
