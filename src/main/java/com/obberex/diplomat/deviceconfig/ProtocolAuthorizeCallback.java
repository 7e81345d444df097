/*
 * Handles the second stage of manual authorization. Once the server returns an auth code, it
 * passes the code and the stored protocol name to the fragment, which opens the provider's connect
 * page in a browser.
 */
package com.obberex.diplomat.deviceconfig;

import android.util.Pair;

import com.obberex.diplomat.callbacks.AuthListener;
import com.obberex.diplomat.util.Log;

class ProtocolAuthorizeCallback implements AuthListener {

    final SetupDeviceManualFragment fragment;
    final String protocol;

    ProtocolAuthorizeCallback(SetupDeviceManualFragment setupDeviceManualFragment, String protocol) {
        fragment = setupDeviceManualFragment;
        this.protocol = protocol;
    }

    @Override
    public void onFailure(Object object) {
        // Failures are only logged as code and message; the fragment's buttons are left unchanged.
        onError((Pair<Integer, String>) object);
    }

    @Override
    public void onSuccess(Object object) {
        // The success payload is cast to the auth code string.
        onCodeReceived((String) object);
    }

    public void onCodeReceived(String authCode) {
        fragment.openAuthorizeUrl(protocol, authCode);
    }

    public void onError(Pair<Integer, String> error) {
        Log.d("Diplo/SDMF/AFA", String.format("%d -- %s", error.first, error.second));
    }
}
