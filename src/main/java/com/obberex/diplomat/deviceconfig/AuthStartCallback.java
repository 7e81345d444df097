package com.obberex.diplomat.deviceconfig;

import android.util.Pair;
import android.widget.Toast;

import com.obberex.diplomat.callbacks.AuthListener;

/**
 * Callback for starting the authorization process
 * 
 *
 */
class AuthStartCallback implements AuthListener {

	final DeviceSetupFragment owner;
	
	AuthStartCallback(DeviceSetupFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFailure(Object response) {
		showAuthError((Pair<Integer, String>) response);
	}

	/**
	 * The success payload is the temporary auth code, which becomes the ac query parameter of the
	 * OAuth page.
	 */
	@Override
	public void onSuccess(Object response) {
		openAuthPage((String) response);
	}
	
	public void openAuthPage(String authCode) {
		owner.openOAuthPage(authCode);
	}
	
	/**
	 * The error pair is not used; the user always sees the same toast.
	 */
	public void showAuthError(Pair<Integer, String> error) {
		// tell the user something bad happened off the ugly face of it
		Toast.makeText(owner.getHostActivity(), "Sorry we couldn't start your authorization, try again later", Toast.LENGTH_LONG).show();
	}

}
