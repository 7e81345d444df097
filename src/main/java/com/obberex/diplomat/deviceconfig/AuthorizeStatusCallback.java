/*
 * Takes the result of a protocol authorization status check and records it on the manual setup
 * fragment. The fragment then re-evaluates which of its buttons are enabled.
 */
package com.obberex.diplomat.deviceconfig;

import android.util.Pair;

import com.obberex.diplomat.callbacks.AuthListener;

import org.json.JSONObject;

class AuthorizeStatusCallback implements AuthListener {

    final SetupDeviceManualFragment fragment;

    AuthorizeStatusCallback(SetupDeviceManualFragment setupDeviceManualFragment) {
        fragment = setupDeviceManualFragment;
    }

    @Override
    public void onFailure(Object object) {
        // The failure payload is cast to an (Integer, String) pair, but its contents are ignored
        // and only the unauthorized flag is set.
        onError((Pair<Integer, String>) object);
    }

    @Override
    public void onSuccess(Object object) {
        onSuccess((JSONObject) object);
    }

    public void onSuccess(JSONObject object) {
        // The flag must be written before updateButtons runs, because updateButtons reads it.
        fragment.authorized = true;
        fragment.updateButtons();
    }

    public void onError(Pair<Integer, String> error) {
        fragment.authorized = false;
        fragment.updateButtons();
    }
}
