/*
 * Relays the answer to the authorization check that DeviceSetupFragment.connectAdapter starts for
 * cloud adapters. On success it reveals every instruction step, and on failure it only logs the
 * status code and message.
 */
package com.obberex.diplomat.deviceconfig;

import android.util.Pair;

import org.json.JSONObject;

import com.obberex.diplomat.callbacks.AuthListener;
import com.obberex.diplomat.util.Log;

class AuthResultCallback implements AuthListener {

	final DeviceSetupFragment owner;
	
	AuthResultCallback(DeviceSetupFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFailure(Object response) {
		// The failure response is cast to a pair of a status code and a message.
		logAuthFailure((Pair<Integer, String>) response);
	}

	@Override
	public void onSuccess(Object response) {
		onAuthorizedResponse((JSONObject) response);
	}
	
	public void onAuthorizedResponse(JSONObject response){
        // reset() moves lastShownIndex to the last instruction, so the rows hidden after the
        // authorizable step appear.
        owner.mAdapter.reset();
	}
	
	public void logAuthFailure(Pair<Integer, String> error){
		Log.d("Diplo/SDF/RA", String.format("%d -- %s", error.first, error.second));
	}

}
